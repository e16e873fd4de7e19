/*
 * Holds the exam schedule for the list screen and tells observers when it changes. refresh uses
 * the JSON array cached in the NID preferences if there is one; otherwise it calls fetch, which
 * runs ExamScheduleLoader on a new thread. Either way, postNotify hands off to
 * ExamScheduleNotifier on the UI thread, which parses the cache again and notifies observers. The
 * loading, failed and errorMessageRes flags are shared with the loader and the notifier.
 */
package com.syroria.fcumobile.app.myfcu;

import android.app.Activity;

import com.syroria.fcumobile.R;
import com.syroria.fcumobile.component.ApiEndpoint;
import com.syroria.fcumobile.component.ApiUrlBuilder;
import com.syroria.fcumobile.preference.NidPreference;
import com.syroria.fcumobile.preference.PreferenceFactory;
import com.syroria.fcumobile.preference.PreferenceKey;
import com.syroria.fcumobile.preference.PreferenceScope;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Observable;

import org.json.JSONArray;

public final class ExamScheduleModel extends Observable {

	private Activity activity;
	NidPreference nidPref;
	private ArrayList entries;
	ApiUrlBuilder source;
	private boolean loading;
	boolean failed;
	/**
	 * -1 means there is no message; fetch and the cached branch of refresh set it to -1 when they
	 * start.
	 */
	int errorMessageRes;

	public ExamScheduleModel(Activity activity) {
		this.activity = activity;
		PreferenceFactory prefFactory = new PreferenceFactory(activity);
		nidPref = (NidPreference) prefFactory.getPreference(PreferenceScope.NID);
		source = new ApiUrlBuilder(ApiEndpoint.ExamSchedule);
		entries = new ArrayList();
	}

	// Redeclared so ExamScheduleNotifier, in this package, may call them.
	@Override
	protected synchronized void setChanged() {
		super.setChanged();
	}

	@Override
	protected synchronized void clearChanged() {
		super.clearChanged();
	}

	final void parseCachedData() {
		try {
			JSONArray cachedJson = new JSONArray(nidPref.getString(PreferenceKey.EXAM_SCHEDULE));
			// Cleared first, so a failure partway through leaves only the entries parsed before
			// it, unsorted.
			entries.clear();
			for (int i = 0; i < cachedJson.length(); i++) {
				entries.add(new ExamEntry(cachedJson.getJSONObject(i)));
			}
			Collections.sort(entries);
		} catch (Exception e) {
			// Bad cached data is erased, so the next refresh finds no cache and downloads again.
			nidPref.putString(PreferenceKey.EXAM_SCHEDULE, null);
			nidPref.commit();
			failed = true;
			errorMessageRes = R.string.state_exam_err_data;
		}
	}

	final void postNotify() {
		// Cleared before posting, so fetch can start a new download as soon as a result is
		// delivered.
		loading = false;
		activity.runOnUiThread(notifyTask);
	}

	/**
	 * Field initializers run before the constructor body, so both tasks refer to this model from
	 * the start.
	 */
	private Runnable loadTask = new ExamScheduleLoader(this);
	private Runnable notifyTask = new ExamScheduleNotifier(this);

	public final ExamEntry getEntry(int n) {
		return (ExamEntry) entries.get(n);
	}

	public final void refresh() {
		if (nidPref.getString(PreferenceKey.EXAM_SCHEDULE) == null) {
			fetch();
		} else {
			// With a cache, the entries are parsed here and again by the notifier. The failed flag
			// is not reset on this path.
			loading = true;
			errorMessageRes = -1;
			parseCachedData();
			postNotify();
		}
	}

	public final void fetch() {
		// Calls made while a download is under way start no new thread.
		if (!loading) {
			loading = true;
			errorMessageRes = -1;
			new Thread(loadTask).start();
		}
	}

	public final ArrayList getEntries() {
		// Returns the live list, which parseCachedData clears and refills.
		return entries;
	}

	public final boolean isEmpty() {
		return this.entries.isEmpty();
	}

	public final int getErrorRes() {
		return errorMessageRes;
	}

	public final boolean hasError() {
		return failed;
	}

	public final boolean isLoading() {
		return loading;
	}
}
