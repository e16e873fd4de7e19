/*
 * Closes the dialog whose button was pressed, with no other effect on the activity or the loaders.
 */
package com.syroria.fcumobile.app.calendar;

import android.content.DialogInterface;

/**
 * Listener for dismissing dialog
 * 
 */
final class DismissListener implements DialogInterface.OnClickListener {

	final CalendarListActivity activity;

	DismissListener(CalendarListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
