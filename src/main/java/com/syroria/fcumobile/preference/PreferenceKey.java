package com.syroria.fcumobile.preference;

/**
 * Values kept beside the account in an NidPreference.
 */
public enum PreferenceKey {
	EVENTVALIDATION, VIEWSTATE, INFO_APPS_LIST, INFO_APPS_EXPIRE, APPROPRIATION_DATA,
	EXAM_SCHEDULE, USER_COURSE_LIST, MYMAIL, VIEW_NEW_MESSAGE, WIFIURL
}
