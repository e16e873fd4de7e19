/*
 * Login button handler. It disables the button to block repeat taps and asks PrefWifi to log in,
 * passing the callback that runs a new check when login finishes, after which showState sets the
 * button again.
 */
package com.syroria.fcumobile.app.wifi;

import android.view.View;

import com.syroria.fcumobile.common.WifiTaskListener;

final class LoginClickListener implements View.OnClickListener {
	
	final WiFiActivity activity;
	private final WifiTaskListener loginCallback;
	
	LoginClickListener(WiFiActivity activity, WifiTaskListener cb) {
		this.activity = activity;
		this.loginCallback = cb;
	}

	@Override
	public final void onClick(View v) {
		v.setEnabled(false);
		activity.prefs.manualLoginWifi(loginCallback);
	}
}
