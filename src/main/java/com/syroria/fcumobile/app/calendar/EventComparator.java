/*
 * Orders CalendarEvent objects by start time, earliest first; any other object type throws
 * ClassCastException.
 */
package com.syroria.fcumobile.app.calendar;

import java.util.Comparator;

/**
 * Comparator for sorting campus event by date/time
 * 
 */
final class EventComparator implements Comparator {

	@Override
	public final int compare(Object obj1, Object obj2) {
		CalendarEvent event1 = (CalendarEvent) obj1;
		CalendarEvent event2 = (CalendarEvent) obj2;
		return event1.getStart().compareTo(event2.getStart());
	}
}
