/*
 * Callback shared by login and logout. When either finishes, it starts a fresh network check so
 * the shown state and buttons are updated.
 */
package com.syroria.fcumobile.app.wifi;

import com.syroria.fcumobile.common.WifiTaskListener;

final class RefreshCallback implements WifiTaskListener {
	
	final WiFiActivity activity;
	
	RefreshCallback(WiFiActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoginFinished() {
		activity.startCheck();
	}
}
