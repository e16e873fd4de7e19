/*
 * Caches the name and location text views of one dynamic-list row, so TrafficDynamicAdapter can
 * refill a recycled row without looking them up again.
 */
package com.syroria.fcumobile.app.traffic;

import android.widget.TextView;

final class TrafficDynamicViewHolder {
	final TrafficDynamicAdapter adapter;
	TextView nameView;
	TextView locationView;
	
	public TrafficDynamicViewHolder(TrafficDynamicAdapter adapter, TextView nameView, TextView locationView) {
		super();
		this.adapter = adapter;
		this.nameView = nameView;
		this.locationView = locationView;
	}
}
