/*
 * Holds one name and number parsed from a raw resource string.
 */
package com.syroria.fcumobile.app.emergency;

public final class Contact
{
	final ContactRepository owner;
	private String name;
	private String phoneNumber;
	
	public Contact(ContactRepository appContactRepository, String rawData)
	{
		owner = appContactRepository;
		
		// "A_110" gives name A and number 110; text after a second underscore is dropped, and
		// input with no underscore throws ArrayIndexOutOfBoundsException.
		String[] separatedData = rawData.split("_");
		name = separatedData[0];
		phoneNumber = separatedData[1];
	}
	
	public final String getName()
	{
		return name;
	}
	
	public final String getPhoneNumber()
	{
		return phoneNumber;
	}
}
