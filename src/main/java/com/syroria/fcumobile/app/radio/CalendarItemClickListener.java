/*
 * Handles taps on the radio calendar list by looking up the tapped item in the activity's
 * sectioned adapter and logging its title.
 */
package com.syroria.fcumobile.app.radio;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

final class CalendarItemClickListener implements AdapterView.OnItemClickListener {
	final RadioCalendarListActivity activity;
	
	CalendarItemClickListener(RadioCalendarListActivity activity) {
		this.activity = activity;
	}
	
	public final void onItemClick(AdapterView parent, View v, int position, long id) {
        CalendarEvent event = (CalendarEvent) activity.adapter.getItem(position);
        Log.d("FCU", "click: " + event.getTitle());
	}
}
