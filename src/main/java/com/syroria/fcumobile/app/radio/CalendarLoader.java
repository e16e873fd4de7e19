/*
 * Holds the radio calendar's loading flags and its event list, and notifies Observers when they
 * change. startLoading runs a CalendarLoadTask on a new thread, which fills the events and flags
 * and posts a NotifyObserversTask to the activity's UI thread. Its static formats and labels are
 * shared with CalendarEvent. The parse formats come from the static block, while the display
 * formats and the labels are read from resources in each constructor call.
 */
package com.syroria.fcumobile.app.radio;

import android.app.Activity;

import com.syroria.fcumobile.R;
import com.syroria.fcumobile.component.ApiEndpoint;
import com.syroria.fcumobile.component.ApiUrlBuilder;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Observable;

public final class CalendarLoader extends Observable {
	public static String allDayLabel;
	public static String headerFormat;
	public static String contentFormat;
	public static DateFormat dateTimeFormat;
	public static DateFormat dateOnlyFormat;
	public static DateFormat shortDateFormat;
	public static DateFormat headerDateFormat;
	public static DateFormat contentDateFormat;
	/**
	 * Orders the events in CalendarLoadTask's sort.
	 */
	static Comparator eventComparator;
	/**
	 * The radio station's calendar, named by user_id as app.calendar's CalendarQuery names one.
	 */
	static final String calendarId = "radio@calendar.campus.example";
	Activity activity;

	ApiUrlBuilder urlBuilder;
	ArrayList events;

	boolean loading;
	boolean noData;
	boolean error;
	private Runnable loadTask;
	Runnable notifyTask;

	static {
		dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		dateOnlyFormat = new SimpleDateFormat("yyyy-MM-dd");
		shortDateFormat = new SimpleDateFormat("MM/dd");

		eventComparator = new EventStartComparator();
	}

	public CalendarLoader(Activity activity) {
		this.loadTask = new CalendarLoadTask(this);
		this.notifyTask = new NotifyObserversTask(this);

		this.activity = activity;
		this.events = new ArrayList();
		this.urlBuilder = new ApiUrlBuilder(ApiEndpoint.Calendar);
		
		// These statics are overwritten by each new loader, so all events use the latest
		// activity's strings.
		allDayLabel = activity.getString(R.string.cal_all_day);
		headerFormat = activity.getString(R.string.cal_header_format);
		contentFormat = activity.getString(R.string.cal_content_format);
		
		headerDateFormat = new SimpleDateFormat(headerFormat);
		contentDateFormat = new SimpleDateFormat(contentFormat);
	}

	// Redeclared so that NotifyObserversTask in this package can call them
	@Override
	protected synchronized void setChanged() {
		super.setChanged();
	}

	@Override
	protected synchronized void clearChanged() {
		super.clearChanged();
	}

	public final void startLoading() {
		// Each call starts another thread with no guard of its own, so callers check isLoading
		// first.
		new Thread(this.loadTask).start();
	}

	public final void clearEvents() {
		// noData stays true until a successful load clears it.
		this.noData = true;
		this.events.clear();
	}

	public final ArrayList getEvents() {
		return this.events;
	}

	public final boolean isLoading() {
		return this.loading;
	}

	public final boolean hasNoData() {
		return this.noData;
	}

	public final boolean hasError() {
		return this.error;
	}
}
