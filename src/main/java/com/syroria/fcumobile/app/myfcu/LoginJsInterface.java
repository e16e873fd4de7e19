package com.syroria.fcumobile.app.myfcu;

import com.syroria.fcumobile.preference.PreferenceKey;

final class LoginJsInterface {
	final AppsLoginModel model;

	LoginJsInterface(AppsLoginModel model) {
		this.model = model;
	}

	public static final String interfaceName = "fms";

	/**
	 * Called from page JavaScript. Stores the tokens that ExamAppsLoginTask later posts back.
	 */
	public final void getKey(String eventValidation, String viewState) {
		// 存下 EVENTVALIDATION, VIEWSTATE
		model.preferences.putString(PreferenceKey.EVENTVALIDATION, eventValidation);
		model.preferences.putString(PreferenceKey.VIEWSTATE, viewState);
		model.preferences.commit();
	}
}
