/*
 * Fills a contact row: createHolder looks up the row's name and number text views once, and
 * bindView writes the contact at the given position into them.
 */
package com.syroria.fcumobile.app.emergency;

import android.view.View;
import android.widget.TextView;

import com.syroria.fcumobile.R;
import com.syroria.fcumobile.component.ViewBinder;
import com.syroria.fcumobile.component.ViewHolder;

import java.util.List;

final class ContactViewBinder implements ViewBinder
{
	final EmergencyContactListActivity activity;
	
	ContactViewBinder(EmergencyContactListActivity parentActivity)
	{
		activity = parentActivity;
	}

	@Override
	public final View bindView(int position, View viewInstance, List data)
	{
		// Reads the activity's repository by position and ignores the data argument; the adapter
		// was built over that same list, so positions line up.
		Contact contact = activity.contactList.getContact(position);
	    
	    // The view's tag must be a ContactViewHolder; a missing tag gives a NullPointerException
	    // and any other type a ClassCastException.
	    ContactViewHolder holder = (ContactViewHolder)viewInstance.getTag();
	    holder.nameView.setText(contact.getName());
	    
	    holder.phoneView.setText(contact.getPhoneNumber());
	    
	    return viewInstance;
	}
	
	@Override
	public final ViewHolder createHolder(View viewInstance)
	{
		ContactViewHolder holder = new ContactViewHolder(activity);

		holder.nameView = (TextView)viewInstance.findViewById(R.id.emergency_contact_name);
		holder.phoneView = (TextView)viewInstance.findViewById(R.id.emergency_contact_phone_number);
		
		return holder;
	}
	
}
