/*
 * Opens a single-choice dialog for the Wi-Fi connection mode. It loads the WIFI setting store and
 * wraps it in a ReflectiveInvoker kept on the activity, so ConnectionChoiceListener can later call
 * setChoice and commit. The values of getSettingItems become the choices, and the value of
 * getChoice is pre-selected.
 */
package com.syroria.fcumobile.app.wifi;

import android.app.AlertDialog;
import android.view.View;

import com.syroria.fcumobile.common.ReflectiveInvoker;
import com.syroria.fcumobile.preference.PreferenceFactory;
import com.syroria.fcumobile.preference.PreferenceScope;
import com.syroria.fcumobile.preference.SettingStore;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

final class ConnectionModeListener implements View.OnClickListener {
	
	final WiFiActivity activity;
	
	ConnectionModeListener(WiFiActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		SettingStore wifiSettings = new PreferenceFactory(activity).getPreference(PreferenceScope.valueOf("WIFI"));
		
		activity.wifiSettings = new ReflectiveInvoker(wifiSettings);
		
		HashMap settingItems = (HashMap) activity.wifiSettings.invokeMethod("getSettingItems");
		// HashMap values come out in the map's iteration order, which is both the order the dialog
		// shows and the meaning of the index setChoice later receives.
		Object[] listObj = settingItems.values().toArray();

		List<Object> list = Arrays.asList(listObj);
		CharSequence[] cslist = new CharSequence[listObj.length];
		// Each value must be a CharSequence, since copying into cslist otherwise throws
		// ArrayStoreException.
		list.toArray(cslist);
		
		// getChoice must return an Integer, which gives the row checked when the dialog opens.
		int choice = ((Integer) activity.wifiSettings.invokeMethod("getChoice")).intValue();
		
		AlertDialog.Builder b = new AlertDialog.Builder(activity);
		b.setTitle("設定FCU WiFi的自動連線方式");
		b.setSingleChoiceItems(cslist, choice, new ConnectionChoiceListener(this));
		b.show();
	}
}
