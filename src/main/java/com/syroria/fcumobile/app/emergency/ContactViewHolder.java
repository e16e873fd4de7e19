/*
 * Caches a contact row's name and number text views so bindView can set them without looking them
 * up again.
 */
package com.syroria.fcumobile.app.emergency;

import android.widget.TextView;

import com.syroria.fcumobile.component.ViewHolder;

final class ContactViewHolder extends ViewHolder
{
	final EmergencyContactListActivity activity;
	TextView nameView;
	TextView phoneView;
	
	ContactViewHolder(EmergencyContactListActivity parentActivity)
	{
		activity = parentActivity;
	}
}
