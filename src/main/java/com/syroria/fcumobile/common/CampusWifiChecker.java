package com.syroria.fcumobile.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.syroria.fcumobile.net.UrlConnectionRequest;

/**
 * The phone's network state as the Wi-Fi login sees it. The constructor loads it and
 * refreshState loads it again; reading the portal goes over the network, so both belong on a
 * worker thread where they can. The portal hosts, its status page and the campus SSID are the
 * Wi-Fi login's own.
 */
public final class CampusWifiChecker {
	
	private ConnectivityManager connectivityManager;
	private WifiManager wifiManager;
	
	private boolean mobileConnected;
	private boolean wifiEnabled;
	private String ssid;
	private boolean portalReached;
	private boolean loggedIn;
	
	public CampusWifiChecker(Context context) {
		connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		refreshState();
	}
	
	/**
	 * The portal is asked only on the campus SSID: a status page that answers means the portal is
	 * reached, one that shows "Logoff" means this client is logged in.
	 */
	public final void refreshState() {
		NetworkInfo active = connectivityManager.getActiveNetworkInfo();
		mobileConnected = active != null && active.getType() == ConnectivityManager.TYPE_MOBILE && active.isConnected();
		wifiEnabled = wifiManager.isWifiEnabled();
		
		// Not associated: null on old releases, "<unknown ssid>" on newer ones. Saved SSIDs are quoted.
		String info = wifiManager.getConnectionInfo().getSSID();
		ssid = (info == null || info.equals("<unknown ssid>")) ? null : info.replace("\"", "");
		
		portalReached = false;
		loggedIn = false;
		if (isOnCampusWifi()) {
			for (int i = 0; i < CampusWifiTask.loginHosts.length && !loggedIn; i++) {
				UrlConnectionRequest request = new UrlConnectionRequest("https://" + CampusWifiTask.loginHosts[i] + CampusWifiTask.statusPagePath, 1);
				request.setTimeouts(5000, 5000);
				request.execute();
				String html = request.getResponseBody();
				portalReached |= html != null;
				loggedIn = html != null && html.contains(CampusWifiTask.logoffKeyword);
			}
		}
	}
	
	/**
	 * True while mobile data carries the traffic.
	 */
	public final boolean isMobileConnected() {
		return mobileConnected;
	}
	
	public final boolean isWifiEnabled() {
		return wifiEnabled;
	}
	
	/**
	 * Null when no access point is joined.
	 */
	public final String getSsid() {
		return ssid;
	}
	
	public final boolean isOnCampusWifi() {
		return ssid != null && ssid.toUpperCase().matches(CampusWifiTask.fcuSsidPattern);
	}
	
	/**
	 * Past the portal: its status page shows "Logoff".
	 */
	public final boolean isLoggedIn() {
		return loggedIn;
	}
	
	/**
	 * The portal answers: login needed, unless isLoggedIn.
	 */
	public final boolean isPortalReached() {
		return portalReached;
	}
}
