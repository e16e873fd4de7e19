/*
 * Builds query URLs for the message endpoint, with chainable setters for type, date range, offset
 * and a page size of 10.
 */
package com.syroria.fcumobile.app.message;

import com.syroria.fcumobile.component.ApiEndpoint;
import com.syroria.fcumobile.component.ApiUrlBuilder;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class MessageRequestBuilder extends ApiUrlBuilder {

	/**
	 * Dates are sent as a four-digit year, month and day joined by hyphens, with no time part.
	 */
	private static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	
	public MessageRequestBuilder() {
		super(ApiEndpoint.Message);
	}
	
	@Override
	public final ApiUrlBuilder clearQuery() {
		super.clearQuery();
		return this;
	}
	
	/**
	 * Same as clearQuery, but typed as MessageRequestBuilder so more setters can be chained.
	 */
	public final MessageRequestBuilder reset() {
		super.clearQuery();
		return this;
	}
	
	public final MessageRequestBuilder type(MessageType type) {
		// Sends the lowercase enum name, for example "news" for NEWS.
		addParam("type", type.toString());
		return this;
	}
	
	public final MessageRequestBuilder startDate(Date date) {
		addParam("start_date", dateFormat.format(date));
		return this;
	}
	
	public final MessageRequestBuilder endDate(Date date) {
		addParam("end_date", dateFormat.format(date));
		return this;
	}
	
	public final MessageRequestBuilder offset(int offset) {
		addIntParam("offset", offset);
		return this;
	}
	
	public final MessageRequestBuilder setDefaultLimit() {
		addIntParam("limit", 10);
		return this;
	}
}
