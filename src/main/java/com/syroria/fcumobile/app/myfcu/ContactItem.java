/*
 * Holds one contact's name and location for the contact list, with a reference to the owning list
 * activity. The strings have no setters.
 */
package com.syroria.fcumobile.app.myfcu;

final class ContactItem {

	public ContactItem(GDAAListActivity act, String name, String location){
		
		activity = act;
		this.location = location;
		this.name = name;
	
		
	}
	
	public final String getName(){
		return name;
	}
	
	public final String getLocation(){
		return location;
	}
	
	private String name;
	private String location;
	final GDAAListActivity activity;
	
}
