/*
 * Splits a raw entry at underscores into a name and phone.
 */
package com.syroria.fcumobile.app.traffic;

/**
 * One entry of traffic_contact_string_array, written as "name_phone".
 */
final class TrafficStaticItem {
	private String name;
	private String phone;

	TrafficStaticItem(String rawData) {
		// A part after a second underscore is dropped.
		String[] separatedData = rawData.split("_");
		name = separatedData[0];
		phone = separatedData[1];
	}

	final String getName() {
		return name;
	}

	final String getPhone() {
		return phone;
	}
}
