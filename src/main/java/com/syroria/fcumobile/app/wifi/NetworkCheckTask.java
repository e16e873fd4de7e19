package com.syroria.fcumobile.app.wifi;

import com.syroria.fcumobile.common.CampusWifiChecker;

/**
 * Background check that sets activity.state and then posts the redraw to the UI thread.
 */
final class NetworkCheckTask implements Runnable {
	
	final WiFiActivity activity;
	
	NetworkCheckTask(WiFiActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			CampusWifiChecker checker = new CampusWifiChecker(activity);
			checker.refreshState();
			
			String ssid = checker.getSsid();
			
			// Order matters. An active connection wins over everything, then a disabled Wi-Fi
			// radio, and logged in is tested before a portal that answers.
			if (checker.isMobileConnected()) {
				activity.state = WifiState.CONN_WITH_3G;
			} else if (!checker.isWifiEnabled()) {
				activity.state = WifiState.WIFI_DISABLED;				
			} else if (checker.isOnCampusWifi() && checker.isLoggedIn()) {
				activity.state = WifiState.READY_FOR_LOGOUT.withSsid(ssid);
			} else if (checker.isOnCampusWifi() && checker.isPortalReached()) {
				activity.state = WifiState.READY_FOR_LOGIN.withSsid(ssid);
			} else if (ssid == null) {
				activity.state = WifiState.WIFI_NOT_CONN_AP;
			} else if (!checker.isOnCampusWifi()){
				activity.state = WifiState.CONN_WITH_OTHER_SSID.withSsid(ssid);
			} else {
				activity.state = WifiState.UNKNOWN.withSsid(ssid);
			}
			
			activity.runOnUiThread(activity.updateUiTask);
		} catch (Exception ignore) {
			// A check that fails shows the state as unknown, which leaves refresh enabled.
			activity.state = WifiState.UNKNOWN;
			activity.runOnUiThread(activity.updateUiTask);
		}
	}

}
