/*
 * Parses one calendar item from JSON into a title, details, a location and start and end dates,
 * then formats them for a list row. Whether the start string holds a time decides which of
 * CalendarLoader's shared formats parses the dates and which later displays them. A CalendarLoader
 * must therefore be constructed first, because it sets the display formats.
 */
package com.syroria.fcumobile.app.radio;

import android.text.format.DateUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CalendarEvent {

	private DateFormat dateFormat;
	private String title;
	private String details;
	private String location;
	private Date startDate;
	private Date endDate;
	
	public CalendarEvent(JSONObject calendarJson) throws ParseException, JSONException {
		title = calendarJson.getString("title");
		details = calendarJson.getString("details");
		location = calendarJson.getString("location");

		JSONArray whenArray = calendarJson.getJSONArray("when");
		// Only the first entry of the when array is read, and an empty array throws JSONException.
		JSONObject when = whenArray.getJSONObject(0);
		boolean hasTime = when.getString("start").contains("T");
		dateFormat = hasTime ? CalendarLoader.dateTimeFormat : CalendarLoader.dateOnlyFormat;
		startDate = dateFormat.parse(when.getString("start"));
		endDate = dateFormat.parse(when.getString("end"));
		
		// The same field is reused: it held the parse format above and holds the display format
		// from here on.
		dateFormat = hasTime ? CalendarLoader.contentDateFormat : CalendarLoader.headerDateFormat;
	}

	public final String getTitle() {
		return title;
	}

	public final String getLocation() {
		return location.equals("") ? null : location;
	}

	public final Date getStartDate() {
		return startDate;
	}

	public final String getDayText() {
		return CalendarLoader.headerDateFormat.format(startDate);
	}

	public final String getTimeRangeText() {
		long diff = endDate.getTime() - startDate.getTime();
		// An exact one-day span shows the all-day label instead of a range. For example, a
		// date-only event whose end is the next midnight is 86,400,000 ms long.
		if (diff == DateUtils.DAY_IN_MILLIS)
			return CalendarLoader.allDayLabel;
		else
			return dateFormat.format(startDate) + "\n - " + dateFormat.format(endDate);
	}
}
