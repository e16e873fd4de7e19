/*
 * Waits for network state broadcasts after findFcuWifi enabled the FCU network, then runs
 * checkAndLogin once connected with an address.
 */
package com.syroria.fcumobile.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.util.Log;

final class WifiConnectReceiver extends BroadcastReceiver {
	final CampusWifiTask owner;

	WifiConnectReceiver(CampusWifiTask owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		CampusWifiTask.logDebug("進入wifiConnectReceiver");

		WifiInfo wifiInfo = owner.wifiManager.getConnectionInfo();
		String strIp = CampusWifiTask.ipToString(wifiInfo.getIpAddress());
		Log.d("FCU", "connect: " + wifiInfo.getSSID());

		Log.d("FCU", "Connecting IP: " + strIp);
		if ((wifiInfo.getSSID() != null) && (wifiInfo.getSSID().replaceAll("\"", "").toUpperCase().matches("^FCU$")) && CampusWifiTask.isValidIp(strIp)) {
			owner.checkAndLogin();
			// Unregisters after the login attempt so later state changes don't repeat it.
			context.unregisterReceiver(owner.wifiConnectReceiver);
		}
	}
}
