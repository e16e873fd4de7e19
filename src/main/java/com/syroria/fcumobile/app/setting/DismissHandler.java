/*
 * Handles the message sent when the NID status fetch ends. It closes the spinner and shows the
 * result dialog, and it runs on the UI thread because the activity creates it there.
 */
package com.syroria.fcumobile.app.setting;

import android.os.Handler;
import android.os.Message;

final class DismissHandler extends Handler {
	
	final SettingListActivity activity;

	DismissHandler(SettingListActivity activity) {
		super();
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		activity.progressDialog.dismiss();
		activity.dialogBuilder.show();
	}
}
