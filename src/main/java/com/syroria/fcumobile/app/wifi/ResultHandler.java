/*
 * Receives AutoLoginTask's signal on the handler's thread, closes the progress spinner and shows
 * the dialog whose message the task already set.
 */
package com.syroria.fcumobile.app.wifi;

import android.os.Handler;
import android.os.Message;

final class ResultHandler extends Handler {
	
	final WiFiActivity activity;

	ResultHandler(WiFiActivity self) {
		this.activity = self;
	}

	@Override
	public final void handleMessage(Message msg) {
		activity.progressDialog.dismiss();
		activity.dialogBuilder.show();
	}
}
