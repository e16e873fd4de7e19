/*
 * Handles the source dialog's refresh button: clears the known calendar sources, then fetches them
 * again through the model.
 */
package com.syroria.fcumobile.app.calendar;

import android.content.DialogInterface;

/**
 * Listener for reloading calendar source data
 * 
 */
final class RefreshListener implements DialogInterface.OnClickListener {

	final CalendarListActivity activity;

	RefreshListener(CalendarListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.sourceLoader.clearCalendars();
		activity.sourceLoader.fetchCalendars();
	}
}
