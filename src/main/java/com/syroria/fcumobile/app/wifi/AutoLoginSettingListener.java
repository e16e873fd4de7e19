/*
 * Starts auto-login registration. It prepares the result dialog with a confirm button that does
 * nothing, shows a spinner, and runs AutoLoginTask on a new thread. That task fills in the dialog
 * message and signals the activity's handler, which swaps the spinner for the dialog.
 */
package com.syroria.fcumobile.app.wifi;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;

final class AutoLoginSettingListener implements View.OnClickListener {
	
	final WiFiActivity activity;
	
	AutoLoginSettingListener(WiFiActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Both dialogs are stored on the activity because AutoLoginTask and ResultHandler reach
		// them through those fields. They must be assigned before the thread starts.
		activity.dialogBuilder = new AlertDialog.Builder(activity);
		activity.dialogBuilder.setTitle("設定此裝置自動登入FCU-Auto");
		activity.dialogBuilder.setPositiveButton("確定",
				new DialogCancelListener(this));
		
		activity.progressDialog = new ProgressDialog(activity);
		// 設置進度條的標題
		activity.progressDialog.setTitle("執行中");
		// 設置進度條的訊息
		activity.progressDialog.setMessage("請稍後...");
		// 設置進度條的風格，風格為圓形，旋轉的
		activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// 顯示進度條
		activity.progressDialog.show();
		
		Thread t = new Thread(new AutoLoginTask(activity, activity.handler));
		t.start();
	}

}
