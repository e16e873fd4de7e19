/*
 * Observable state behind the appropriation list. loadData shows a cached copy from preferences
 * when one exists; otherwise fetch starts AppropriationLoadTask on a new thread. This class and
 * the task write the loading, failed, empty and error flags, and AppropriationNotifyTask reports
 * them to observers, passing the error when failed. Parsed items build up in one list, which
 * callers read through getItems and empty with clearItems.
 */
package com.syroria.fcumobile.app.myfcu;

import android.app.Activity;

import com.syroria.fcumobile.R;
import com.syroria.fcumobile.common.ErrorCodeException;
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

public final class AppropriationModel extends Observable {
	/**
	 * Raw list of AppropriationItem; parseItems appends to it, so a reload without clearItems
	 * repeats the entries.
	 */
	private ArrayList items;

	NidPreference preferences;
	ApiUrlBuilder urlBuilder;
	
	boolean loading;
	boolean failed;
	boolean empty;
	/**
	 * Last failure; it matters only while failed is true, and it is sent to observers as the
	 * notify argument.
	 */
	Exception error;

	// 載入也工作用的 Runnable
	private Runnable loadTask = new AppropriationLoadTask(this);
	// 通知用的 Runnable
	Runnable notifyTask = new AppropriationNotifyTask(this);
	Runnable finishTask = new UpdateDoneTask(this);

	Activity activity;
	private Thread thread;

	public AppropriationModel(Activity activity) {
		this.activity = activity;
		items = new ArrayList();

		preferences = (NidPreference) new PreferenceFactory(activity).getPreference(PreferenceScope.NID);
		urlBuilder = new ApiUrlBuilder(ApiEndpoint.Transaction);
	}
	
	// 讓同一套件的通知工作可以呼叫
	@Override
	protected synchronized void setChanged() {
		super.setChanged();
	}
	
	@Override
	protected synchronized void clearChanged() {
		super.clearChanged();
	}
	
	/**
	 * Stops at the first entry that fails to parse and keeps those already added, e.g. a bad third
	 * entry leaves two new items.
	 */
	final void parseItems(JSONArray items) throws JSONException {
		for (int i = 0; i < items.length(); i++) {
			this.items.add(new AppropriationItem(items.getJSONObject(i)));
		}
	}
	
	public final ArrayList getItems() {
		// Returns the model's own list, so later parses and clearItems show through it.
		return items;
	}

	/**
	 * A cached copy always wins; fetch is the only path that refreshes it. On a parse error,
	 * entries before the bad one stay, the model reports the error, and finally still notifies
	 * observers.
	 */
	public final void loadData() {
		String data = preferences.getString(PreferenceKey.APPROPRIATION_DATA);

		if (data != null) {
			this.failed = false;
			this.empty = false;

			try {
				parseItems(new JSONArray(data));
			} catch (JSONException e) {
				this.failed = true;
				this.error = e;
				return;
			} finally {
				this.loading = false;

				// Here the notification runs on the calling thread instead of being posted to the
				// UI thread.
				notifyTask.run();
			}
		} else fetch();
	}

	public final void fetch() {
		failed = false;
		loading = true;
		empty = false;
		
		// Without configured credentials nothing is requested; the failure is reported at once on
		// the calling thread.
		if (!preferences.isConfigured()) {
			failed = true;
			this.error = new ErrorCodeException(R.string.state_error_no_id);

			this.loading = false;
			notifyTask.run();
		} else {
			// Each call starts its own thread; the refresh listener only calls this when the list
			// state allows a reload.
			thread = new Thread(loadTask);
			thread.start();
		}
	}

	public final void clearItems() {
		items.clear();
	}
	
	public final boolean isLoading() {
		return this.loading;
	}
	
	public final boolean isEmpty() {
		return this.empty;
	}
	
	public final boolean hasError() {
		return this.failed;
	}
}
