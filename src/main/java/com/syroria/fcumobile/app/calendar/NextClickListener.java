package com.syroria.fcumobile.app.calendar;

import android.view.View;

/**
 * Listener for switching to next week through toolbar button
 * 
 */
final class NextClickListener implements View.OnClickListener {

	final CalendarListActivity activity;

	NextClickListener(CalendarListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Advances one week and reloads; ignored while loading or with no calendar.
		activity.navigateWeek(EventLoader.WEEK_SHIFT_NEXT);
	}
}
