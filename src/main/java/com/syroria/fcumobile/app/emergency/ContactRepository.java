/*
 * Builds Contact objects from a string-array resource and keeps them in one list, which the
 * activity hands straight to its adapter, so contacts loaded later show through it.
 */
package com.syroria.fcumobile.app.emergency;

import android.content.Context;

import com.syroria.fcumobile.R;

import java.util.ArrayList;

public final class ContactRepository
{
	private ArrayList contacts;
	private Context context;
	
	public ContactRepository(Context appContext)
	{
		context = appContext;
		contacts = new ArrayList();
	}
	
	public final Contact getContact(int index)
	{
		return (Contact)contacts.get(index);
	}
	
	/**
	 * Appends rather than replaces, so calling it twice lists every contact twice.
	 */
	public final void loadContacts()
	{
		String[] rawDataArray = context.getResources().getStringArray(R.array.emergency_contact_string_array);
		
		for(String each : rawDataArray)
			contacts.add(new Contact(this, each));
	}
	
	/**
	 * Returns the live list, not a copy.
	 */
	public final ArrayList getContactList()
	{
		return contacts;
	}
}
