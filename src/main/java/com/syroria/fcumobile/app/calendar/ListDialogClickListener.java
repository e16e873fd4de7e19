package com.syroria.fcumobile.app.calendar;

import android.view.View;

/**
 * Listener for showing calendar source selection dialog through toolbar button
 * 
 */
final class ListDialogClickListener implements View.OnClickListener {

	final CalendarListActivity activity;

	ListDialogClickListener(CalendarListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Id 0 is the calendar source list built in onCreateDialog. It is removed first so that it
		// is built again with the current calendars and choice.
		activity.removeDialog(0);
		activity.showDialog(0);
	}
}
