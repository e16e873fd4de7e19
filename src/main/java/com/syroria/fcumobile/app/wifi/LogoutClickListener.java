/*
 * Logout button handler. It disables the button to block repeat taps and asks PrefWifi to log out,
 * with the callback that reruns the check, after which showState restores the button from the new
 * state.
 */
package com.syroria.fcumobile.app.wifi;

import android.view.View;

import com.syroria.fcumobile.common.WifiTaskListener;

final class LogoutClickListener implements View.OnClickListener {
	
	final WiFiActivity activity;
	private final WifiTaskListener logoutCallback;
	
	LogoutClickListener(WiFiActivity activity, WifiTaskListener cb) {
		this.activity = activity;
		this.logoutCallback = cb;
	}

	@Override
	public final void onClick(View v) {
		v.setEnabled(false);
		activity.prefs.manualLogoutWifi(logoutCallback);
	}
}
