package com.syroria.fcumobile.app.emergency;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

/**
 * Registered on the contact list. A click asks to call the row's number; the dial button is the
 * activity's CallClickListener.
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
		activity.phoneNumber = activity.contactList.getContact(index).getPhoneNumber();
		new AlertDialog.Builder(activity).setTitle(activity.contactList.getContact(index).getName())
				.setMessage(activity.phoneNumber).setPositiveButton("撥號", activity.dialListener)
				.setNegativeButton("取消", null).show();
	}
	
}
