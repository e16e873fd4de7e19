/*
 * Worker run off the UI thread. It fetches the auto-login reply into the activity, sets it as the
 * dialog message, then sends message 0 so ResultHandler shows the dialog on the handler's thread.
 */
package com.syroria.fcumobile.app.wifi;

import android.os.Handler;

public final class AutoLoginTask implements Runnable {
	
	final WiFiActivity activity;
	private Handler handler;
	
	public AutoLoginTask(WiFiActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public final void run() {
		activity.fetchAutoLoginResult();
		// An HTML page means the server returned an error page
		if (activity.result.charAt(0) == '<') {
			activity.result = "設定失敗，請檢查網路或稍後再試";
		}
		activity.dialogBuilder.setMessage(activity.result);
		// ResultHandler ignores the message's what value, so any message triggers the dialog.
		handler.sendEmptyMessage(0);
	}
}
