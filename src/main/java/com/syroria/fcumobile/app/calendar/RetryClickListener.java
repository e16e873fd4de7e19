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
		// Only ERROR enables retry. The reload keeps the same week, since 3 leaves the offset
		// unchanged.
		if (activity.state.shouldLoadMore()) {
			activity.navigateWeek(3);
		}
	}
}
