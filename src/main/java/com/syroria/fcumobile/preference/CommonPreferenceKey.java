package com.syroria.fcumobile.preference;

/**
 * Values of the COMMON scope, kept in a PreferenceStore.
 */
public enum CommonPreferenceKey {
	FAVO_MESSAGE, CALENDAR_USER_ID_LIST, CALENDAR_CHOICE
}
