package com.syroria.fcumobile.app.calendar;

import android.view.View;

/**
 * Listener for switching to previous week through toolbar button
 * 
 */
final class PrevClickListener implements View.OnClickListener {

	final CalendarListActivity activity;

	PrevClickListener(CalendarListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Steps back one week and reloads; ignored while loading or with no calendar.
		activity.navigateWeek(EventLoader.WEEK_SHIFT_PREV);
	}
}
