/*
 * Holds the calendar sources and the chosen index. The list is filled either from a JSON array
 * cached in the common preferences or, when none is cached, by a background CalendarListFetcher.
 * The fetcher, notifier and refresh-done runnables reach into this object's package-visible
 * fields: activity for UI posting, urlProvider, preferences and the loading and failed flags.
 * loadCalendars and fetchCalendars both set loading, and both paths end by posting notifyTask so
 * observers see the final state.
 */
package com.syroria.fcumobile.app.calendar;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Observable;

import org.json.JSONArray;
import org.json.JSONException;

import com.syroria.fcumobile.component.ApiEndpoint;
import com.syroria.fcumobile.component.ApiUrlBuilder;
import com.syroria.fcumobile.preference.CommonPreferenceKey;
import com.syroria.fcumobile.preference.PreferenceFactory;
import com.syroria.fcumobile.preference.PreferenceScope;
import com.syroria.fcumobile.preference.PreferenceStore;

/**
 * Observable list of calendars. Observers are notified on the UI thread through notifyTask. The
 * loading and failed flags describe the state of the current load.
 */
public final class CalendarListModel extends Observable {

	Activity activity;
	private ArrayList calendars;
	private int selectedIndex;
	ApiUrlBuilder urlProvider;

	boolean loading;
	boolean failed;

	PreferenceStore preferences;

	Runnable notifyTask = new CalendarListNotifier(this);

	private Runnable fetchTask = new CalendarListFetcher(this);

	private Thread fetchThread;

	Runnable refreshDoneTask = new RefreshDoneNotifier(this);

	public CalendarListModel(Activity act) {
		activity = act;
		calendars = new ArrayList();
		preferences = (PreferenceStore) (new PreferenceFactory(activity))
				.getPreference(PreferenceScope.COMMON);
		urlProvider = new ApiUrlBuilder(ApiEndpoint.CalendarList);
		// The saved choice is read before any calendar is loaded, so it can point past the end
		// until the list arrives; getSelectedCalendar returns null in that case.
		selectedIndex = preferences.getInt(CommonPreferenceKey.CALENDAR_CHOICE);
	}

	void parseCalendars(JSONArray rawCalendars) throws JSONException {
		// Appends to the entries already present and does not clear them; clearCalendars does
		// that.
		for (int i = 0; i < rawCalendars.length(); i++) {
			calendars.add(new CalendarSource(this, rawCalendars.getJSONObject(i)));
		}
	}

	public final ArrayList getCalendars() {
		return calendars;
	}

	public final void setSelectedIndex(int index) {
		// An index at or beyond the current size is ignored, so no choice is stored while the list
		// is still empty.
		if (index < calendars.size()) {
			selectedIndex = index;
			preferences.putInt(CommonPreferenceKey.CALENDAR_CHOICE, selectedIndex);
			preferences.commit();
		}
	}

	public final CalendarSource getSelectedCalendar() {
		return (selectedIndex < calendars.size()) ? (CalendarSource) calendars
				.get(selectedIndex) : null;
	}

	public final int getSelectedIndex() {
		return selectedIndex;
	}

	public final String[] getCalendarNames() {
		String names[] = new String[calendars.size()];
		for (int i = 0; i < calendars.size(); i++) {
			names[i] = ((CalendarSource) calendars.get(i)).getName();
		}
		return names;
	}

	public final void loadCalendars() {
		// A null entry means nothing was cached yet, so the network path runs; otherwise the
		// cached JSON is parsed at once on the caller's thread.
		if (preferences.getString(CommonPreferenceKey.CALENDAR_USER_ID_LIST) == null) {
			fetchCalendars();
		} else {
			loading = true;
			failed = false;
			try {
				JSONArray rawCalendars = new JSONArray(
						preferences.getString(CommonPreferenceKey.CALENDAR_USER_ID_LIST));
				// If parsing throws, entries added before the bad element stay in the list and
				// failed stays false.
				parseCalendars(rawCalendars);
			} catch (JSONException e) {
			} finally {
				loading = false;
				activity.runOnUiThread(notifyTask);
			}
		}
	}

	public final void fetchCalendars() {
		loading = true;
		failed = false;
		// Each call starts a new thread; the field only keeps the latest one.
		fetchThread = new Thread(fetchTask);
		fetchThread.start();
	}

	public final void clearCalendars() {
		calendars.clear();
	}

	// Redeclared so that CalendarListNotifier in this package can call them
	@Override
	protected synchronized void setChanged() {
		super.setChanged();
	}

	@Override
	protected synchronized void clearChanged() {
		super.clearChanged();
	}

	public final boolean isLoading() {
		return loading;
	}

	public final boolean hasFailed() {
		return failed;
	}

}
