/*
 * Second half of a wifi restart: findFcuWifi turns wifi off when FCU has no address, and this
 * receiver waits for the disabled state, then unregisters and calls enableWifi(true).
 */
package com.syroria.fcumobile.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

final class WifiRebootReceiver extends BroadcastReceiver {
	final CampusWifiTask owner;

	WifiRebootReceiver(CampusWifiTask owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		CampusWifiTask.logDebug("進入wifiRebootRecever");

		// Intermediate states such as disabling are ignored.
		if (owner.wifiManager.getWifiState() == WifiManager.WIFI_STATE_DISABLED) {
			CampusWifiTask.logDebug("WIFI_STATE_DISABLED: OK");
			context.unregisterReceiver(owner.wifiRebootReceiver);
			owner.enableWifi(true);
		}
	}
}
