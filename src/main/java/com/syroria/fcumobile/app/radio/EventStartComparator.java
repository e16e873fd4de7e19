/*
 * Orders calendar events by ascending start date using the start dates' own compareTo; any
 * argument that is not a CalendarEvent fails the cast with a ClassCastException.
 */
package com.syroria.fcumobile.app.radio;

import java.util.Comparator;

// 比較廣播的時間
final class EventStartComparator implements Comparator {
	@Override
	public final int compare(Object object1, Object object2) {
		CalendarEvent calendarEvent1 = (CalendarEvent) object1;
		CalendarEvent calendarEvent2 = (CalendarEvent) object2;
		return calendarEvent1.getStartDate ()
				.compareTo ( calendarEvent2.getStartDate () );
	}
}
