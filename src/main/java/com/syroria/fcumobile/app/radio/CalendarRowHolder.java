/*
 * Caches a calendar row's title and summary views, which CalendarRowFactory sets in createHolder
 * and fills in bindView.
 */
package com.syroria.fcumobile.app.radio;

import android.widget.TextView;

import com.syroria.fcumobile.component.ViewHolder;

final class CalendarRowHolder extends ViewHolder {
	final RadioCalendarListActivity activity;
	
	TextView titleView;
	TextView summaryView;
	
	CalendarRowHolder(RadioCalendarListActivity activity) {
		this.activity = activity;
	}
}
