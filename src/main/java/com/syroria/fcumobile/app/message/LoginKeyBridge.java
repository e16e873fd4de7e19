/*
 * JavaScript bridge that LoginPageClient's injected script calls as window.fms.getKey, storing the
 * login form's two hidden state values in preferences and committing them.
 */
package com.syroria.fcumobile.app.message;

import com.syroria.fcumobile.preference.PreferenceKey;

final class LoginKeyBridge {

	public static final String interfaceName = "fms";

	final AppsLoginModel model;

	LoginKeyBridge(AppsLoginModel model) {
		this.model = model;
	}

	public final void getKey(String eventValidation,String viewState) {
		model.nidPreferences.putString(PreferenceKey.EVENTVALIDATION, eventValidation);
		model.nidPreferences.putString(PreferenceKey.VIEWSTATE, viewState);
		model.nidPreferences.commit();
	}
}
