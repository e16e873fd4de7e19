/*
 * Starts verification off the UI thread: each click makes a new thread running the editor's
 * verifyRunnable and keeps it in workerThread.
 */
package com.syroria.fcumobile.app.setting;

import android.view.View;

final class CommitClickListener implements View.OnClickListener {
	
	final SettingEditorActivity activity;

	CommitClickListener(SettingEditorActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.workerThread = new Thread(activity.verifyRunnable);
		activity.workerThread.start();
	}
}
