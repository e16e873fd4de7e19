/*
 * Orders ContactItem objects by name with String.compareTo, which is case-sensitive and compares
 * UTF-16 code units.
 */
package com.syroria.fcumobile.app.myfcu;

import java.util.Comparator;

final class ContactNameComparator  implements Comparator {

	final GDAAListActivity activity;
	
	ContactNameComparator(GDAAListActivity act){
		activity = act;
	}
	
	@Override
	public final int compare(Object lhs, Object rhs) {	
		return ((ContactItem) lhs).getName().compareTo(((ContactItem) rhs).getName());
	}

}
