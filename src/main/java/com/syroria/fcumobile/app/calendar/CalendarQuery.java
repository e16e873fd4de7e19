/*
 * Builds the calendar API URL for one week of events. reset clears the earlier params, then
 * chained calls add the user ids, a start-min at the first day's midnight, a start-max at the last
 * day's final second, offset 1 and limit 100. The user ids survive reset, because only the query
 * params are cleared.
 */
package com.syroria.fcumobile.app.calendar;

import com.syroria.fcumobile.component.ApiEndpoint;
import com.syroria.fcumobile.component.ApiUrlBuilder;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Query builder for retrieving campus event data from API
 * 
 */
public final class CalendarQuery extends ApiUrlBuilder {

	/**
	 * The time part is literal text, so only the date comes from the Date, read in the default
	 * time zone.
	 */
	private static final DateFormat START_FORMAT = new SimpleDateFormat(
			"yyyy-MM-dd'T00:00:00.000Z'");
	private static final DateFormat END_FORMAT = new SimpleDateFormat(
			"yyyy-MM-dd'T23:59:59.000Z'");
	private String[] userIds;

	public CalendarQuery() {
		super(ApiEndpoint.Calendar);
	}

	public final CalendarQuery reset() {
		super.clearQuery();
		return this;
	}

	public final CalendarQuery startMin(Date startDate) {
		addParam("start-min", START_FORMAT.format(startDate));
		return this;
	}

	/**
	 * Calling with no arguments stores an empty array, which still counts as having ids but
	 * appends none.
	 */
	public final void setUserIds(String... userIds_) {
		userIds = userIds_;
	}

	public final CalendarQuery startMax(Date endDate) {
		addParam("start-max", END_FORMAT.format(endDate));
		return this;
	}

	public final boolean hasUserIds() {
		return userIds != null;
	}

	public final CalendarQuery appendUserIds() {
		if (hasUserIds()) {
			for (String userId : userIds) {
				// Each id becomes its own user_id param, so one query can name several calendars.
				addParam("user_id", userId);
			}

		}
		return this;
	}

	public final CalendarQuery setOffset() {
		addIntParam("offset", 1);
		return this;
	}

	public final CalendarQuery setLimit() {
		addIntParam("limit", 100);
		return this;
	}

	@Override
	public final ApiUrlBuilder clearQuery() {
		super.clearQuery();
		return this;
	}
}
