/*
 * Refresh button handler. It starts a new network check, which shows CHECKING and redoes detection
 * on a background thread.
 */
package com.syroria.fcumobile.app.wifi;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
	
	final WiFiActivity activity;
	
	RefreshClickListener(WiFiActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startCheck();
	}
}
