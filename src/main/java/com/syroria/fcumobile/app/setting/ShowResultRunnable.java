/*
 * Runs on the UI thread after verification. It shows the result text, re-enables the inputs and
 * hides the spinner, and for either success text it also shows a toast and closes the editor. Any
 * other text leaves the screen open for another try.
 */
package com.syroria.fcumobile.app.setting;

import android.view.View;
import android.widget.Toast;

import com.syroria.fcumobile.util.ToastHelper;

final class ShowResultRunnable implements Runnable {
	
	final SettingEditorActivity activity;

	ShowResultRunnable(SettingEditorActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		activity.showStatus(activity.result);
		
		activity.loadingHelper.applyEnabled(true);
		activity.loadingHelper.applyVisibility(View.INVISIBLE);
		
		if(activity.result.compareTo("驗證通過！") == 0) {
			ToastHelper.show(activity, "驗證通過！", Toast.LENGTH_SHORT);
			activity.finish();
		}
		else if(activity.result.compareTo("您的設定已儲存。") == 0) {
			ToastHelper.show(activity, "您的設定已儲存。", Toast.LENGTH_SHORT);
			activity.finish();
		}
	}
}
