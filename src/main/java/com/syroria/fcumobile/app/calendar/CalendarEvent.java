/*
 * Turns one JSON event item into display-ready fields. The constructor reads title, details,
 * location and the first "when" entry, parses the start and end with a date-only or date-time
 * format, then reuses the same field for display. headerDateFormat and contentDateFormat are set
 * only in EventLoader's constructor, so an EventLoader must exist before any event is built or
 * read.
 */
package com.syroria.fcumobile.app.calendar;

import android.text.format.DateUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * POJO to hold campus event data, formatted for view model
 * 
 */
public final class CalendarEvent {

	private String title;
	private String location;
	private Date start;
	private Date end;
	private DateFormat format;
	private String details;
	
	/**
	 * Construct from JSON data holding event data
	 * @param json JSON data holding event data
	 * @throws ParseException ParseException
	 * @throws JSONException JSONException
	 */
	public CalendarEvent(JSONObject json) throws ParseException, JSONException {
		title = json.getString("title");
		details = json.getString("details");
		location = json.getString("location");
		JSONObject when = json.getJSONArray("when").getJSONObject(0);
		// A start with no "T", that is with no time part, marks the event as all-day.
		boolean allDay = !when.getString("start").contains("T");
		format = allDay ? EventLoader.dateFormat : EventLoader.dateTimeFormat;
		start = format.parse(when.getString("start"));
		end =  format.parse(when.getString("end"));
		// After parsing, format switches to display: all-day events use the header day format,
		// timed events use the content format.
		format = allDay ? EventLoader.headerDateFormat
				: EventLoader.contentDateFormat;
	}

	public final String getTitle() {
		return title;
	}

	public final String getLocation() {
		// An empty location comes back as null, so callers can leave the location line out.
		return location.equals("") ? null : location;
	}

	public final Date getStart() {
		return start;
	}

	public final String getDayKey() {
		return EventLoader.headerDateFormat.format(start);
	}

	public final String getTimeText() {
		// A gap of exactly one day, 86400000 ms, shows the all-day text; any other gap shows
		// "start\n - end" in the display format.
		return end.getTime() - start.getTime() == DateUtils.DAY_IN_MILLIS ? EventLoader.allDayText
				: format.format(start) + "\n - " + format.format(end);
	}
}
