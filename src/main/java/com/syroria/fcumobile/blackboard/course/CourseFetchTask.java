/*
 * Runs on the background thread that CourseListLoader.load starts, to download the course list,
 * cache it and hand the parsed courses to the UI thread. It first posts a notification so
 * observers see the loading state. It then requests the list for the user's NID, checks the HTTP
 * status and the reply's status field, and parses the data array. The finally block always clears
 * the loading flag and posts the last notification.
 */
package com.syroria.fcumobile.blackboard.course;

import com.syroria.fcumobile.net.UrlConnectionRequest;
import com.syroria.fcumobile.preference.PreferenceKey;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class CourseFetchTask implements Runnable {
	final CourseListLoader loader;

	CourseFetchTask(CourseListLoader loader) {
		this.loader = loader;
	}

	@Override
	public final void run() {
		// The courses parsed here join the shown list on the UI thread, in the last notification.
		ArrayList page = new ArrayList();
		try {
			loader.activity.runOnUiThread(loader.notifyTask);
			// The NID is upper-cased for the userId parameter; clearQuery drops the parameters
			// left from an earlier run of the shared builder.
			String url = loader.courseRequest.clearQuery().addParam("userId", loader.preferences.getNid().toUpperCase()).buildUrl();
			UrlConnectionRequest request = new UrlConnectionRequest(url, 1);
			request.execute();

			if(request.getStatusCode() != HttpURLConnection.HTTP_OK)
				throw new Exception("無法取得修課列表，可能行動服務正在維護中");

			JSONObject json = new JSONObject(request.getResponseBody());

			if(!json.getString("status").equals("success"))
				throw new Exception("無法取得修課列表，可能行動服務正在維護中");

			JSONArray coursesJSONArray = json.getJSONArray("data");
			// The courses are parsed into a local list; if parsing fails partway, the courses
			// already parsed still reach the UI through the finally block.
			loader.parseCourses(coursesJSONArray, page);
			loader.preferences.putString(PreferenceKey.USER_COURSE_LIST, coursesJSONArray.toString());
			loader.preferences.commit();
			loader.activity.runOnUiThread(loader.toastTask);
		} catch (Exception e) {
			// Any failure, network or parse, ends here; the activity reads these flags when the
			// last notification arrives.
			loader.failed = true;
			loader.error = e;
		} finally {
			loader.loading = false;
			loader.activity.runOnUiThread(new NotifyObserversTask(loader, page));
		}
	}
}
