package com.syroria.fcumobile.preference;

import android.content.Context;

public final class PreferenceFactory {
	
	private Context context;
	
	public PreferenceFactory(Context context) {
		this.context = context;
	}
	
	/**
	 * A new store on the scope's SharedPreferences: NID, SIP, PLURK and ALUMNI hold an account.
	 */
	public final SettingStore getPreference(PreferenceScope scope) {
		switch (scope) {
		case WIFI:
			return new PrefWifi(context);
		case COMMON:
			return new PreferenceStore(context);
		case FACEBOOK:
			return new FacebookAuthorizer(context);
		case TWITTER:
			return new TwitterAuthorizer(context);
		default:
			return new NidPreference(context, scope);
		}
	}
}
