/*
 * Closes the keyword search dialog when its cancel button is pressed; no search runs and the
 * entered text is left unread.
 */
package com.syroria.fcumobile.app.calendar;

import android.content.DialogInterface;

/**
 * Listener for cancelling keyword search input dialog
 * 
 */
final class SearchCancelListener implements DialogInterface.OnClickListener {

	final CalendarListActivity activity;

	SearchCancelListener(CalendarListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
