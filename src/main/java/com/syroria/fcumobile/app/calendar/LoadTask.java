/*
 * Fetches one week of events on a background thread and reports its state back to the UI. It posts
 * notifyTask at the start and in finally, works out the Sunday-to-Saturday range from weekOffset,
 * builds the query, then parses the items into loader.events and sorts them. A JSON problem, zero
 * results included, sets noData; any other failure sets error; loading is cleared in every case.
 */
package com.syroria.fcumobile.app.calendar;

import android.util.Log;

import com.syroria.fcumobile.net.UrlConnectionRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.util.Calendar;
import java.util.Collections;

/**
	 * Task for loading calendar event data from API
	 * 
	 */
	final class LoadTask implements Runnable {

		final EventLoader loader;

		LoadTask(EventLoader loader) {
			this.loader = loader;
		}

		@Override
		public final void run() {
			try {
				loader.loading = true;
				loader.activity.runOnUiThread(loader.notifyTask);

				// Initiate start and end dates
				loader.calendar = Calendar.getInstance();
				// Moves to this week's Sunday before applying the offset; for example, offset -1
				// goes back 7 days.
				loader.calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
				loader.calendar
						.add(Calendar.DAY_OF_MONTH, loader.weekOffset * 7);
				loader.rangeStart = loader.calendar.getTime();
				// The range ends six days after the Sunday, so with END_FORMAT the query runs
				// through Saturday's last second.
				loader.calendar.add(Calendar.DAY_OF_MONTH, 6);
				loader.rangeEnd = loader.calendar.getTime();

				// Construct query and parse API response
				loader.query.reset().appendUserIds().startMin(loader.rangeStart)
						.startMax(loader.rangeEnd).setOffset().setLimit();
				String apiUrl = loader.query.buildUrl();
				UrlConnectionRequest uc = new UrlConnectionRequest(apiUrl, 1);
				uc.execute();
				// A non-200 status throws a plain Exception, which the catch below treats as an
				// error rather than as no data.
				if (uc.getStatusCode() != HttpURLConnection.HTTP_OK) {
					throw new Exception("無法取得行事曆，可能行動服務正在維護中");
				}
				JSONObject json = new JSONObject(uc.getResponseBody())
						.getJSONObject("data");
				// Zero results are thrown as JSONException, so the catch marks noData instead of
				// error.
				if (json.getInt("totalResults") == 0) {
					throw new JSONException("No calendar data for this request");
				}
				JSONArray eventsJSON = json.getJSONArray("items");
				for (int i = 0; i < eventsJSON.length(); i++) {
					loader.events.add(new CalendarEvent(eventsJSON
							.getJSONObject(i)));
				}
				// Sorting by start lets the activity's day grouping, which numbers days in the
				// order it first sees them, list the days in date order.
				Collections.sort(loader.events, EventLoader.eventComparator);
				loader.noData = false;
				loader.error = false;
			} catch (Exception e) {
				Log.e("FCU", "loadCalendar Exception: " + e);
				// On JSONException only noData is set; error keeps whatever value it had before.
				if (e instanceof JSONException)
					loader.noData = true;
				else {
					loader.noData = false;
					loader.error = true;
				}
			} finally {
				// loading is cleared before the final notify, so the observer sees a finished load
				// and rebuilds the list.
				loader.loading = false;
				loader.activity.runOnUiThread(loader.notifyTask);
			}
		}
	}
