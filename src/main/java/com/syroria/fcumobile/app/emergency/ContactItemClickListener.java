package com.syroria.fcumobile.app.emergency;

import android.view.View;
import android.widget.AdapterView;

/**
 * Registered on the contact list. It keeps the activity but does nothing when a row is clicked.
 */
final class ContactItemClickListener implements AdapterView.OnItemClickListener
{
	final EmergencyContactListActivity activity;

	ContactItemClickListener(EmergencyContactListActivity parentActivity)
	{
		activity = parentActivity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int index, long id)
	{
		// Row clicks are ignored.
	}
	
}
