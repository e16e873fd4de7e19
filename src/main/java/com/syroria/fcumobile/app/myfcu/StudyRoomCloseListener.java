/*
 * Dialog button handler that closes the study room activity, whichever button or dialog triggered
 * it.
 */
package com.syroria.fcumobile.app.myfcu;

import android.content.DialogInterface;

final class StudyRoomCloseListener implements DialogInterface.OnClickListener {
	final StudyRoomActivity activity;

	StudyRoomCloseListener(StudyRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
