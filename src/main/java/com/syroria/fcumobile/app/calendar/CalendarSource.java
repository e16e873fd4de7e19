/*
 * Holds one calendar source's ids and display name, read from a JSON object. A missing mongo_id,
 * cal_id or name makes the constructor throw JSONException. The cal id is what the activity passes
 * to the event query as its user.
 */
package com.syroria.fcumobile.app.calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * POJO to hold calendar source data
 * 
 */
public final class CalendarSource {

	private String mongoId;
	private String calId;
	private String name;
	final CalendarListModel owner;
	private JSONObject json;

	public CalendarSource(CalendarListModel owner, JSONObject json)
			throws JSONException {
		this.owner = owner;
		this.json = json;
        mongoId = json.getString("mongo_id");
        calId = json.getString("cal_id");
        name = json.getString("name");
	}

	public final String getCalId() {
		return calId;
	}

	public final String getName() {
		return name;
	}

}
