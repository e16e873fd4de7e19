/*
 * Names the three radio tabs. toString returns the lowercase name, such as "radio_calendar", which
 * valueOf accepts only after upper-casing.
 */
package com.syroria.fcumobile.app.radio;

public enum RadioType {
	ONAIR, OFFAIR, RADIO_CALENDAR;
	public final String toString() {
		return super.toString().toLowerCase();
	}
}
