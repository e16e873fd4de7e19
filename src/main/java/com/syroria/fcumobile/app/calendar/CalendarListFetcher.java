/*
 * Downloads the calendar list on a worker thread started by CalendarListModel.fetchCalendars. It
 * fills the model with the parsed entries, caches the raw JSON array in the common preferences,
 * and reports progress through runnables posted to the UI thread.
 */
package com.syroria.fcumobile.app.calendar;

import android.util.Log;

import java.net.HttpURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

import com.syroria.fcumobile.net.UrlConnectionRequest;
import com.syroria.fcumobile.preference.CommonPreferenceKey;

final class CalendarListFetcher implements Runnable {

	final CalendarListModel calendarModel;

	CalendarListFetcher(CalendarListModel model) {
		calendarModel = model;

	}

	@Override
	public final void run() {
		UrlConnectionRequest request = null;
		try {
			// Observers get a first notify while loading is already true, so they can show
			// progress before the request starts.
			calendarModel.activity.runOnUiThread(calendarModel.notifyTask);
			String calendarUrl = calendarModel.urlProvider.clearQuery()
					.buildUrl();
			Log.d("FCU", "url: " + calendarUrl);
			request = new UrlConnectionRequest(calendarUrl, 1);
			request.execute();
			if (request.getStatusCode() == HttpURLConnection.HTTP_OK) {
				JSONObject result = new JSONObject(request.getResponseBody());
				// A reply counts only with status success and a nonzero count, so an empty list is
				// handled like a non-200 status.
				if (result.getString("status").equals("success")
						&& result.getInt("count") != 0) {
					JSONArray rawCalendars = result.getJSONArray("data");
					calendarModel.parseCalendars(rawCalendars);
					// With this array cached, loadCalendars parses it locally next time instead of
					// fetching.
					calendarModel.preferences.putString(
							CommonPreferenceKey.CALENDAR_USER_ID_LIST,
							rawCalendars.toString());
					calendarModel.preferences.commit();
					calendarModel.activity
							.runOnUiThread(calendarModel.refreshDoneTask);
				} else {
					throw new Exception("無法取得行事曆列表，可能行動服務正在維護中");
				}
			} else {
				throw new Exception("無法取得行事曆列表，可能行動服務正在維護中");
			}
		} catch (Exception ex) {
			// Any failure here, from the request, JSON parsing or the throws above, only sets
			// failed; the message is dropped.
			calendarModel.failed = true;
		} finally {
			// Runs on every path, so observers always get a last notify with loading false.
			calendarModel.loading = false;
			calendarModel.activity.runOnUiThread(calendarModel.notifyTask);
		}
	}

}
