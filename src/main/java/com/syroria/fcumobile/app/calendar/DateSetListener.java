/*
 * Applies a date picked in the date dialog: it stores the date on the activity, turns it into a
 * week offset from the current week, then reloads.
 */
package com.syroria.fcumobile.app.calendar;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * Listener for setting date in DatePickerDialog through date dialog button
 * 
 */
final class DateSetListener implements DatePickerDialog.OnDateSetListener {

	final CalendarListActivity activity;

	DateSetListener(CalendarListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDateSet(DatePicker picker, int year, int month, int day) {
		activity.year = year;
		activity.month = month;
		activity.day = day;
		activity.eventLoader.setDate(activity.year, activity.month,
				activity.day);
		// 3 matches no shift case, so the offset that setDate just computed is kept.
		activity.navigateWeek(3);
	}
}
