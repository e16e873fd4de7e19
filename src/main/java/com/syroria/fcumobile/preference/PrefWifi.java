package com.syroria.fcumobile.preference;

import android.content.Context;

import com.syroria.fcumobile.common.CampusWifiTask;
import com.syroria.fcumobile.common.WifiTaskListener;

import java.util.HashMap;

/**
 * The Wi-Fi auto-login choice that CampusWifiTask reads, and the manual login and logout.
 */
public final class PrefWifi extends SettingStore {
	
	private Context context;
	
	PrefWifi(Context context) {
		super(context, PreferenceScope.WIFI);
		this.context = context;
	}
	
	/**
	 * Keyed by choice, so the dialogs' list order is the choice order.
	 */
	public final HashMap<Integer, CharSequence> getSettingItems() {
		HashMap<Integer, CharSequence> items = new HashMap<Integer, CharSequence>();
		items.put(0, "不自動登入");
		items.put(1, "WiFi 已開啟時自動登入");
		items.put(2, "自動開啟 WiFi 並登入");
		return items;
	}
	
	public final int getChoice() {
		return preferences.getInt("choice", 1);
	}
	
	public final void setChoice(int choice) {
		editor.putInt("choice", choice);
	}
	
	public final void manualLoginWifi() {
		manualLoginWifi(null);
	}
	
	public final void manualLoginWifi(WifiTaskListener listener) {
		new CampusWifiTask(context, listener).execute(1);
	}
	
	public final void manualLogoutWifi(WifiTaskListener listener) {
		new CampusWifiTask(context, listener).execute(2);
	}
}
