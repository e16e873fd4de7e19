package com.syroria.fcumobile.app.calendar;

import android.view.View;

/**
 * Listener for showing date selection dialog through toolbar button
 * 
 */
final class DateDialogClickListener implements View.OnClickListener {

	final CalendarListActivity activity;

	DateDialogClickListener(CalendarListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// Id 1 is the date picker built in onCreateDialog.
		activity.showDialog(1);
	}
}
