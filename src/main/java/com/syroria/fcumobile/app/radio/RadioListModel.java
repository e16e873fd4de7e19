/*
 * Observable model of the radio list. load starts RadioListLoadTask on a new thread and does
 * nothing while a load is running. The task sets the status flags and posts ObserverNotifier to
 * the UI thread, which appends the radios and notifies observers. loadAllIcons starts one
 * RadioIconLoadTask thread per radio. getRadios hands out the live list rather than a copy.
 */
package com.syroria.fcumobile.app.radio;

import android.app.Activity;

import com.syroria.fcumobile.preference.NidPreference;
import com.syroria.fcumobile.preference.PreferenceFactory;
import com.syroria.fcumobile.preference.PreferenceScope;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Observable;

public final class RadioListModel extends Observable {

	/**
	 * Every load reuses this one task, which keeps no per-load state beyond its model reference.
	 */
	private Runnable loadTask = new RadioListLoadTask(this);
	/**
	 * Notifies observers without adding radios; the load task posts it when a load begins.
	 */
	Runnable notifyTask = new ObserverNotifier(this);

	RadioType mode;
	NidPreference preferences;
	/**
	 * The load task also uses this to post work to the UI thread and to build its connectivity
	 * checker.
	 */
	Activity activity;

	/**
	 * Filled and read on the UI thread; the load thread hands its radios over when it ends.
	 */
	ArrayList radios;

	/**
	 * Set by load and cleared by the load task when it ends; load and reload do nothing while it
	 * is true.
	 */
	boolean loading;
	boolean error;
	boolean connected;
	boolean hasData;

	public RadioListModel(Activity activity) {
		this.activity = activity;
		radios = new ArrayList();
		preferences = (NidPreference) new PreferenceFactory(activity)
				.getPreference(PreferenceScope.NID);
		loading = false;
		error = false;
		connected = false;
		hasData = false;
	}

	public RadioListModel(Activity activity, ArrayList radios) {
		this(activity);
		// Replaces the empty list made by the other constructor; the given list itself is used,
		// not a copy.
		this.radios = radios;
	}

	/* 返回校園電台站長頭貼圖片URL */
	public static String getImageUrl(Radio radio) {
		String url = radio.getSmallImageUrl();
		if (url != null) {
			return url;
		}
		// Fallback when the radio has no small image URL: a 50 by 50 image address with the user
		// name in place of %s.
		return String.format("http://image.now.in/radio_image_%s_50_50.png",
				radio.getUserName());
	}

	// 讓同套件的 ObserverNotifier 可以呼叫
	@Override
	protected synchronized void setChanged() {
		super.setChanged();
	}

	public final void load() {
		if (!loading) {
			loading = true;
			error = false;
			connected = false;
			hasData = false;
			// Flags are reset before the thread starts, so status read right after load reflects
			// the new attempt.
			new Thread(loadTask).start();
		}
	}

	public final void setMode(RadioType type) {
		this.mode = type;
	}

	public final void reload() {
		if (!loading) {
			// Radios are cleared only when a new load will actually start.
			radios.clear();
			load();
		}
	}

	public final ArrayList getRadios() {
		return radios;
	}

	public final void clearRadios() {
		radios.clear();
	}

	public final boolean isLoading() {
		return loading;
	}

	public final boolean isError() {
		return error;
	}

	public final boolean isConnected() {
		return connected;
	}

	public final boolean hasData() {
		return hasData;
	}

	public final boolean hasOnAirRadio() {
		Iterator iterator = radios.iterator();
		while (iterator.hasNext()) {
			Radio radio = (Radio) iterator.next();
			if (radio.isOnAir()) {
				return true;
			}
		}

		// Also false for an empty list.
		return false;
	}

	public final void loadAllIcons() {
		Iterator iterator = radios.iterator();
		while (iterator.hasNext()) {
			Radio radio = (Radio) iterator.next();
			// 開啟載入廣播頭像 Task
			RadioIconLoadTask task = new RadioIconLoadTask(this, radio);
			Thread taskThread = new Thread(task);
			taskThread.start();
		}
	}

}
