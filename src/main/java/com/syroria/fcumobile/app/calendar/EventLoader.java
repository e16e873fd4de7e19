package com.syroria.fcumobile.app.calendar;

import android.app.Activity;

import com.syroria.fcumobile.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.Observable;

/**
 * Observable loader for loading campus event data. Provides loading states for
 * updating the observer.
 * 
 */
public final class EventLoader extends Observable {

	/* Format strings */
	public static String allDayText;
	/**
	 * The text and header/content formats are static and set from resources by each constructor.
	 * CalendarEvent reads them statically, so an EventLoader must exist before any event is
	 * parsed.
	 */
	public static String headerFormatText;
	public static String contentFormatText;
	/**
	 * Format for parsing and formatting date time data from API
	 */
	public static DateFormat dateTimeFormat;
	/**
	 * Format for parsing and formatting date only data from API
	 */
	public static DateFormat dateFormat;
	public static DateFormat dayFormat;
	public static DateFormat headerDateFormat;
	public static DateFormat contentDateFormat;
	static Comparator eventComparator;
	/**
	 * Values passed to shiftWeek; any other value leaves weekOffset unchanged.
	 */
	public static final int WEEK_SHIFT_TODAY = 0;
	public static final int WEEK_SHIFT_NEXT = 1;
	public static final int WEEK_SHIFT_PREV = 2;

	/* Data */
	ArrayList events;
	CalendarQuery query;
	Activity activity;
	Calendar calendar;

	/* Dates */
	int weekOffset;
	/**
	 * These are set by each load and read by getRangeText after the load finishes.
	 */
	Date rangeStart;
	Date rangeEnd;

	/* States */
	boolean loading;
	boolean noData;
	boolean error;

	public EventLoader(Activity activity) {
		this.activity = activity;
		events = new ArrayList();
		query = new CalendarQuery();
		weekOffset = 0;
		allDayText = activity.getString(R.string.cal_all_day);
		headerFormatText = activity.getString(R.string.cal_header_format);
		contentFormatText = activity.getString(R.string.cal_content_format);
		headerDateFormat = new SimpleDateFormat(headerFormatText);
		contentDateFormat = new SimpleDateFormat(contentFormatText);
	}

	/**
	 * Each startLoad runs this same task on a new thread, and every run shares the loader's
	 * fields. loading is set before the thread starts, so navigateWeek drops requests at once.
	 */
	private Runnable loadTask = new LoadTask(this);

	public final void startLoad() {
		loading = true;
		(new Thread(loadTask)).start();
	}

	public final void shiftWeek(int navigation) {
		switch (navigation) {
		default:
			break;
		case WEEK_SHIFT_TODAY: {
			weekOffset = 0;
			break;
		}

		case WEEK_SHIFT_NEXT: {
			weekOffset++;
			break;
		}

		case WEEK_SHIFT_PREV: {
			weekOffset--;
			break;
		}
		}
	}

	/**
	 * Sets the offset in whole weeks from the current week's Sunday to the week containing the
	 * picked date.
	 */
	public final void setDate(int year, int month, int day) {
		Calendar currentWeek = Calendar.getInstance();
		currentWeek.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
		Calendar pickedWeek = Calendar.getInstance();
		pickedWeek.set(year, month, day);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, so adding 1 - dow lands on Sunday. For example,
		// Wednesday (4) moves back 3 days.
		pickedWeek.add(Calendar.DAY_OF_MONTH, 1 - pickedWeek.get(Calendar.DAY_OF_WEEK));
		// Seconds are divided by 86400 per day and then by 7. Fourteen days apart gives 1209600 s
		// → 14 → 2 weeks; the result is rounded, since a daylight-saving switch between the two
		// days makes the gap an hour more or less than whole weeks.
		weekOffset = (int) Math.round((pickedWeek.getTimeInMillis() / 1000L - currentWeek
				.getTimeInMillis() / 1000L) / 86400.0 / 7.0);
	}

	public final void setUserIds(String... ids) {
		query.setUserIds(ids);
	}

	/**
	 * noData stays true until a load succeeds.
	 */
	public final void clearEvents() {
		noData = true;
		events.clear();
	}

	public final ArrayList getEvents() {
		return events;
	}

	/**
	 * The range reads as "MM/dd~MM/dd", from the Sunday to the Saturday of the loaded week.
	 */
	public final String getRangeText() {
		return String.format("%s~%s", new Object[] {
				dayFormat.format(rangeStart), dayFormat.format(rangeEnd) });
	}

	public final boolean hasUserIds() {
		return query.hasUserIds();
	}

	public final boolean isLoading() {
		return loading;
	}

	public final boolean isNoData() {
		return noData;
	}

	public final boolean isError() {
		return error;
	}

	/**
	 * This task is posted with runOnUiThread so that observers update views on the main thread.
	 */
	Runnable notifyTask = new NotifyTask(this);

	/**
	 * Task for notifying UI loading state changes
	 * 
	 */
	final class NotifyTask implements Runnable {

		final EventLoader loader;

		NotifyTask(EventLoader loader) {
			this.loader = loader;
		}

		@Override
		public final void run() {
			// notifyObservers does nothing unless setChanged was called first. This inner class
			// can call it because it is protected in Observable.
			loader.setChanged();
			loader.notifyObservers();
			loader.clearChanged();
		}
	}

	static {
		// The API values carry no zone, so they parse in the default time zone. dayFormat is used
		// only for the range text.
		dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		dayFormat = new SimpleDateFormat("MM/dd");
		eventComparator = new EventComparator();
	}
}
