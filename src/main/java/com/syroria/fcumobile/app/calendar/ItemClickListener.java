/*
 * Logs the title of the clicked event and does nothing more. The position goes straight to the
 * sectioned adapter, so the item at that position must be a CalendarEvent or the cast throws.
 */
package com.syroria.fcumobile.app.calendar;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

/**
 * Listener for event item click
 * 
 */
final class ItemClickListener implements AdapterView.OnItemClickListener {

	final CalendarListActivity activity;

	ItemClickListener(CalendarListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		Log.d("FCU",
				"click: "

						+ ((CalendarEvent) activity.adapter.getItem(position))
								.getTitle());
	}
}
