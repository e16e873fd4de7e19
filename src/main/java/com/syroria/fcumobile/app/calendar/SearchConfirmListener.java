/*
 * Handles the search dialog's confirm button only by closing the dialog, leaving the loaded events
 * as they are.
 */
package com.syroria.fcumobile.app.calendar;

import android.content.DialogInterface;

/**
 * Listener for confirming keyword search input dialog
 * 
 */
final class SearchConfirmListener implements DialogInterface.OnClickListener {

	final CalendarListActivity activity;

	SearchConfirmListener(CalendarListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
