/*
 * Runnable posted to the UI thread to display the state the background check last stored on the
 * activity.
 */
package com.syroria.fcumobile.app.wifi;

final class UiUpdateTask implements Runnable {
	
	final WiFiActivity activity;
	
	UiUpdateTask(WiFiActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.showState(activity.state);
	}

}
