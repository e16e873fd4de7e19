/*
 * Holds the name and phone text views of one static-list row, so TrafficStaticAdapter can refill
 * recycled rows directly.
 */
package com.syroria.fcumobile.app.traffic;

import android.widget.TextView;

final class TrafficStaticViewHolder {
	final TrafficStaticAdapter adapter;
	TextView nameView;
	TextView phoneView;
	public TrafficStaticViewHolder(TrafficStaticAdapter adapter,TextView nameView, TextView phoneView) {
		super();
		this.adapter = adapter;
		this.nameView = nameView;
		this.phoneView = phoneView;
	}
}
