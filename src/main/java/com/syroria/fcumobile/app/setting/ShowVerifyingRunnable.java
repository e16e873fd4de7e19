/*
 * Posted to the UI thread when verification starts: it shows a waiting message, disables the
 * inputs and buttons, and shows the spinner.
 */
package com.syroria.fcumobile.app.setting;

import android.view.View;

final class ShowVerifyingRunnable implements Runnable {
	
	final SettingEditorActivity activity;

	ShowVerifyingRunnable(SettingEditorActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		activity.showStatus("驗證中請稍後…");
		
		activity.loadingHelper.applyEnabled(false);
		activity.loadingHelper.applyVisibility(View.VISIBLE);
	}
}
