/*
 * Caches the name and location TextViews of one contact row so that recycled rows skip the
 * lookups.
 */
package com.syroria.fcumobile.app.myfcu;

import android.widget.TextView;

final class ContactViewHolder {

	ContactViewHolder(GDAAListActivity act){
	
		activity = act;
	
	}
	
	final GDAAListActivity activity;
	TextView nameView;
	TextView locationView;	
}
