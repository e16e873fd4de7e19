/*
 * Dialog button handler that finishes the study room activity; it behaves exactly like
 * StudyRoomCloseListener.
 */
package com.syroria.fcumobile.app.myfcu;

import android.content.DialogInterface;

final class StudyRoomDismissListener implements DialogInterface.OnClickListener {
	final StudyRoomActivity activity;

	StudyRoomDismissListener(StudyRoomActivity activity) {
		this.activity = activity;
	}

	// button，關閉
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
