/*
 * Background job that fetches the NID status, puts the text into the activity's shared dialog
 * builder, and then signals the handler so the UI thread can show the dialog.
 */
package com.syroria.fcumobile.app.setting;

import android.os.Handler;

public final class FetchNidRunnable implements Runnable {

	final SettingListActivity activity;
	
	private Handler handler;
	
	public FetchNidRunnable(SettingListActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public final void run() {
		activity.fetchNidStatus();
		
		// A reply starting with '<' is taken as markup rather than a status line, so the failure
		// text is shown instead.
		if(activity.nidStatus.charAt(0) == '<') {
			activity.nidStatus = "設定失敗，請檢查網路或稍後再試";
		}
		
		activity.dialogBuilder.setMessage(activity.nidStatus);
		handler.sendEmptyMessage(0);
	}

}
