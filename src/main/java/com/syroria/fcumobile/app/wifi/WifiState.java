/*
 * Each constant pairs the string resources shown by WiFiActivity.showState with the enabled flags
 * for the login, logout and refresh buttons. Only READY_FOR_LOGIN enables login and only
 * READY_FOR_LOGOUT enables logout. CHECKING disables all three, so no action can start during a
 * check.
 */
package com.syroria.fcumobile.app.wifi;

import com.syroria.fcumobile.R;

enum WifiState {
	CHECKING(R.string.wifi_state_wait_for_check, R.string.wifi_state_wait,
			false, false, false),
	READY_FOR_LOGIN(R.string.wifi_state_fcu_ssid,
			R.string.wifi_state_connected_not_login, true, false, true),
	READY_FOR_LOGOUT(R.string.wifi_state_fcu_ssid,
			R.string.wifi_state_logined, false, true, true),
	/**
	 * An ssidRes of -1 means the SSID text comes from withSsid instead of a resource.
	 */
	CONN_WITH_OTHER_SSID(-1, R.string.wifi_state_not_campus_wifi, false, false, true),
	CONN_WITH_3G(R.string.wifi_state_none, R.string.wifi_state_3g,
			false, false, true),
	WIFI_DISABLED(R.string.wifi_state_none,
			R.string.wifi_state_wifi_disable, false, false, true),
	WIFI_NOT_CONN_AP(R.string.wifi_state_none,
			R.string.wifi_state_no_connection, false, false, true),
	UNKNOWN(R.string.wifi_state_none,
			R.string.wifi_state_unknown, false, false, true);
	
	/**
	 * Enum constants are single shared instances, so an SSID set through withSsid stays on that
	 * constant until it is overwritten, and every later use sees it.
	 */
	private String ssid = null;
	private int ssidRes;
	private int stateRes;
	private boolean loginEnabled;
	private boolean logoutEnabled;
	private boolean refreshEnabled;
	
	private WifiState(int ssidRes, int stateRes, boolean loginEnabled,
			boolean logoutEnabled, boolean refreshEnabled) {
		this.ssidRes = ssidRes;
		this.stateRes = stateRes;
		this.loginEnabled = loginEnabled;
		this.logoutEnabled = logoutEnabled;
		this.refreshEnabled = refreshEnabled;
	}
	
	/**
	 * Stores the SSID on this constant and returns it, so a state can be chosen and tagged in one
	 * assignment.
	 */
	final WifiState withSsid(String ssid) {
		this.ssid = ssid;
		return this;
	}
	
	final String getSsid() {
		return ssid;
	}
	
	final int getSsidRes() {
		return ssidRes;
	}
	
	final int getStateRes() {
		return stateRes;
	}
	
	final boolean isLoginEnabled() {
		return loginEnabled;
	}
	
	final boolean isLogoutEnabled() {
		return logoutEnabled;
	}
	
	final boolean isRefreshEnabled() {
		return refreshEnabled;
	}
}
