package com.syroria.fcumobile.app.traffic;

/**
 * One entry of traffic_contact_dynamic_string_array, written as "name_location"; the location is
 * the destination of the maps directions.
 */
final class TrafficDynamicItem {
	private String name;
	private String location;

	TrafficDynamicItem(String rawData) {
		String[] separatedData = rawData.split("_");
		name = separatedData[0];
		location = separatedData[1];
	}

	final String getName() {
		return name;
	}

	final String getLocation() {
		return location;
	}
}
