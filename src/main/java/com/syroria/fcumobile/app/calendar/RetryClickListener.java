package com.syroria.fcumobile.app.calendar;

import android.view.View;

/**
 * Listener for reloading of loading error
 * 
 */
final class RetryClickListener implements View.OnClickListener {

	final CalendarListActivity activity;

	RetryClickListener(CalendarListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Only ERROR enables retry. A failed calendar list is fetched again; otherwise the reload
		// keeps the same week, since 3 leaves the offset unchanged.
		if (activity.state.shouldLoadMore()) {
			if (activity.sourceLoader.hasFailed())
				activity.sourceLoader.fetchCalendars();
			else
				activity.navigateWeek(3);
		}
	}
}
