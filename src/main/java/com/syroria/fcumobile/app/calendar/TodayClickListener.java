package com.syroria.fcumobile.app.calendar;

import android.view.View;

/**
 * Listener for navigating to current week through toolbar button
 * 
 */
final class TodayClickListener implements View.OnClickListener {

	final CalendarListActivity activity;

	TodayClickListener (CalendarListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Resets to the current week and reloads; ignored while loading or with no calendar.
		activity.navigateWeek(EventLoader.WEEK_SHIFT_TODAY);
	}
}
