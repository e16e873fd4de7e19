/*
 * Caches a row's title and summary text views, filled in by AppropriationAdapter.createHolder, so
 * binding a row needs no view lookups.
 */
package com.syroria.fcumobile.app.myfcu;

import android.widget.TextView;

import com.syroria.fcumobile.component.ViewHolder;

final class AppropriationViewHolder extends ViewHolder {
	TextView titleView;
	TextView summaryView;
	
	final AppropriationListActivity activity;

	AppropriationViewHolder(AppropriationListActivity activity) {
		this.activity = activity;
	}
}
