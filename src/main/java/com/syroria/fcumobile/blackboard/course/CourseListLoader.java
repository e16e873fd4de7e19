/*
 * Supplies the course list to an observing activity, either from a JSON copy cached in the NID
 * preferences or, when none is cached, by running CourseFetchTask on a new thread. The package
 * tasks share this object's fields: the fetch writes loading, failed and error, and
 * NotifyObserversTask appends the fetched courses and notifies. Observers read the state through
 * isLoading, hasFailed and getError on each notification.
 */
package com.syroria.fcumobile.blackboard.course;

import android.app.Activity;

import com.syroria.fcumobile.component.ApiEndpoint;
import com.syroria.fcumobile.component.ApiUrlBuilder;
import com.syroria.fcumobile.preference.NidPreference;
import com.syroria.fcumobile.preference.PreferenceFactory;
import com.syroria.fcumobile.preference.PreferenceKey;
import com.syroria.fcumobile.preference.PreferenceScope;

import java.util.ArrayList;
import java.util.Observable;

import org.json.JSONArray;
import org.json.JSONException;

public final class CourseListLoader extends Observable {
	private Runnable fetchTask;
	Runnable notifyTask;
	Runnable toastTask;

	Activity activity;
	private ArrayList courses;
	NidPreference preferences;
	ApiUrlBuilder courseRequest;
	/**
	 * Written on the fetch thread and read by observers on the UI thread.
	 */
	boolean loading = false;
	boolean failed = false;
	Exception error;

	public CourseListLoader(Activity activity) {
		fetchTask = new CourseFetchTask(this);
		notifyTask = new NotifyObserversTask(this);
		toastTask = new ShowUpdatedToastTask(this);
		this.activity = activity;
		courses = new ArrayList();

		PreferenceFactory factory = new PreferenceFactory(activity);
		preferences = (NidPreference) factory.getPreference(PreferenceScope.NID);

		courseRequest = new ApiUrlBuilder(ApiEndpoint.CourseList);
	}

	// Lets the notify task mark this observable as changed
	void markChanged() {
		// Observable.notifyObservers does nothing unless this flag is set, and it clears the flag
		// after notifying.
		setChanged();
	}

	void parseCourses(JSONArray coursesJSONArray, ArrayList into) throws JSONException {
		for (int i = 0; i < coursesJSONArray.length(); i++) {
			into.add(new Course(coursesJSONArray.getJSONObject(i)));
		}
	}

	public final Course getCourse(int i) {
		return (Course) courses.get(i);
	}

	public final void load() {
		// Without a configured NID the load fails at once, and observers are notified
		// synchronously on the calling thread.
		if (!preferences.isConfigured()) {
			failed = true;
			error = new Exception("請先設定您的NID，才能取得您的修課列表");
			notifyTask.run();
			return;
		}

		// If no list is cached, a network fetch runs; otherwise the cached JSON is parsed here.
		if (preferences.getString(PreferenceKey.USER_COURSE_LIST) == null) {
			loading = true;
			failed = false;
			new Thread(fetchTask).start();	
		} else {
			loading = true;
			failed = false;
			try {
				// Courses are appended, and nothing here clears the list, so each load adds to the
				// courses already held.
				parseCourses(new JSONArray(preferences.getString(PreferenceKey.USER_COURSE_LIST)), courses);
			} catch (JSONException e) {
				// A malformed cache is only printed: failed stays false, so observers see an idle
				// list holding whatever was parsed before the error.
				e.printStackTrace();
			} finally {
				loading = false;
				activity.runOnUiThread(notifyTask);
			}
		}
	}

	public final ArrayList getCourses() {
		return courses;
	}

	public final boolean isLoading() { return loading; }
	public final boolean hasFailed() { return failed; }
	public final Exception getError() { return error; }
}
