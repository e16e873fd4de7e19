/*
 * Lets a tap on the calendar footer reload the calendar, but only when the current state's
 * shouldLoadMore is true and no load is running. It repeats loadData's reset-and-start steps.
 */
package com.syroria.fcumobile.app.radio;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
	final RadioCalendarListActivity activity;
	
	RefreshClickListener(RadioCalendarListActivity activity) {
		this.activity = activity;
	}
	
    public final void onClick(View v) {
        // state is set by the activity's update, so update must have run before a tap.
        if (activity.state.shouldLoadMore()) {
            if (!activity.loader.isLoading()) {
            	activity.clearData();
            	activity.loader.clearEvents();
            	activity.loader.startLoading();
            }
        }
    }
}
