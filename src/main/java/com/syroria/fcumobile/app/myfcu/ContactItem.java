package com.syroria.fcumobile.app.myfcu;

/**
 * Name and location pair with no setters, shown by ContactAdapter and sorted by
 * ContactNameComparator.
 */
final class ContactItem {

	public ContactItem(GDAAListActivity act, String n, String l){
		
		activity = act;
		location = l;
		name = n;
	
		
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
