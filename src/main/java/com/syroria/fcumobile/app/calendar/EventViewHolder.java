package com.syroria.fcumobile.app.calendar;

import android.widget.TextView;

import com.syroria.fcumobile.component.ViewHolder;

/**
 * Holder of view references for optimizing list view scrolling
 * 
 */
final class EventViewHolder extends ViewHolder {

	/**
	 * Holds the row's views so bindView can set text without new lookups.
	 */
	TextView titleView;
	TextView summaryView;
	final CalendarListActivity activity;

	EventViewHolder(CalendarListActivity activity) {
		super();
		this.activity = activity;
	}
}
