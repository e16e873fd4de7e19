/*
 * Runs on a worker thread to fetch the radio calendar, parse its items into CalendarEvent objects
 * appended to the loader's list, and sort them with the loader's comparator. It sets the loader's
 * loading, noData and error flags. It posts the loader's notify task to the UI thread at the start
 * and again in finally, so observers hear of every outcome.
 */
package com.syroria.fcumobile.app.radio;

import android.util.Log;

import com.syroria.fcumobile.net.UrlConnectionRequest;

import java.net.HttpURLConnection;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CalendarLoadTask implements Runnable {
	final CalendarLoader loader;
	
	CalendarLoadTask(CalendarLoader loader) {
		this.loader = loader;
	}

	public final void run() {
		try {
			loader.loading = true;
			// This post can run after the load has already ended.
			loader.activity.runOnUiThread(loader.notifyTask);

			loader.urlBuilder.clearQuery().addParam("user_id", CalendarLoader.calendarId);
			String url = loader.urlBuilder.buildUrl();
			
			UrlConnectionRequest request = new UrlConnectionRequest(url, 1);
			request.execute();

			if (request.getStatusCode() == HttpURLConnection.HTTP_OK) {
				JSONObject json = new JSONObject(request.getResponseBody());
				JSONObject data = json.getJSONObject("data");
				int totalResults = data.getInt("totalResults");
				if (totalResults != 0) {
					JSONArray items = data.getJSONArray("items");
					for (int i = 0; i < items.length(); i++) {
						loader.events.add(new CalendarEvent(items.getJSONObject(i)));
					}
					Collections.sort(loader.events, CalendarLoader.eventComparator);
					
					loader.noData = false;
		            loader.error = false;
				} else {
					// A zero result count goes to the catch as a JSONException, which marks the
					// loader as having no data rather than an error.
					throw new JSONException("No calendar data for this request");
				}
			} else {
				throw new Exception("無法取得行事曆，可能行動服務正在維護中"); // Server error; go to catcher
			}
		} catch (Exception e) {
			Log.e("FCU", "loadCalendar Exception: " + e);
			// Malformed JSON or a missing key also count as no data, and events added before the
			// failure stay in the list. Other exceptions, such as a non-200 status or a
			// ParseException on a date, set error. The return still runs the finally block.
			if (e instanceof JSONException) {
				loader.noData = true;
	            return;
			} else {
				loader.noData = false;
	            loader.error = true;
			}
        } finally {
            loader.loading = false;
            loader.activity.runOnUiThread(loader.notifyTask);
        }
	}
}
