/*
 * Waits after enableWifi asked to switch wifi on, then unregisters and restarts the search with
 * findFcuWifi(true).
 */
package com.syroria.fcumobile.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

final class WifiStateReceiver extends BroadcastReceiver {
	final CampusWifiTask owner;

	WifiStateReceiver(CampusWifiTask owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		CampusWifiTask.logDebug("進入wifiStateReceiver");

		// Other states, such as enabling, are ignored until enabled arrives.
		if (owner.wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
			CampusWifiTask.logDebug("WIFI_STATE_ENABLED: OK");
			context.unregisterReceiver(owner.wifiStateReceiver);
			//重新判斷是否進行登入
			owner.findFcuWifi(true);
		}
	}
}
