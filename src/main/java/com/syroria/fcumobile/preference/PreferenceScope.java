package com.syroria.fcumobile.preference;

/**
 * One stored set of preferences each. The names are also the scope field of R.array.setting.
 */
public enum PreferenceScope {
	NID, WIFI, SIP, PLURK, ALUMNI, COMMON, FACEBOOK, TWITTER
}
