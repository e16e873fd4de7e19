package com.syroria.fcumobile.preference;

import android.content.Context;

import com.syroria.fcumobile.net.UrlConnectionRequest;

/**
 * An account (id and password) with the values kept for it. NID, SIP, PLURK and ALUMNI each have
 * one. A null string put removes the value.
 */
public final class NidPreference extends SettingStore {
	
	/**
	 * The Wi-Fi portal that CampusWifiTask logs in to (its first login host).
	 */
	private static final String wifiHost = "203.0.113.13";
	
	private PreferenceScope scope;
	
	NidPreference(Context context, PreferenceScope scope) {
		super(context, scope);
		this.scope = scope;
	}
	
	public final String getNid() {
		return preferences.getString("id", "");
	}
	
	public final String getPassword() {
		return preferences.getString("password", "");
	}
	
	public final boolean isConfigured() {
		return getNid().length() > 0;
	}
	
	public final void setId(String id) {
		editor.putString("id", id);
	}
	
	public final void setPassword(String password) {
		editor.putString("password", password);
	}
	
	public final String getString(PreferenceKey key) {
		return preferences.getString(key.name(), null);
	}
	
	public final void putString(PreferenceKey key, String value) {
		editor.putString(key.name(), value);
	}
	
	public final long getLong(PreferenceKey key) {
		return preferences.getLong(key.name(), 0);
	}
	
	public final void putLong(PreferenceKey key, long value) {
		editor.putLong(key.name(), value);
	}
	
	/**
	 * Runs on a worker thread. An NID is checked by logging it in to the Wi-Fi portal, with the
	 * form and the success text of CampusWifiTask's login; the other scopes have no server to ask.
	 * No answer (network, or a status other than 200) gives the network message.
	 */
	public final String verify(String id, String password) {
		if (scope != PreferenceScope.NID) {
			return "您的設定已儲存。";
		}
		UrlConnectionRequest request = new UrlConnectionRequest("https://" + wifiHost + "/portal/logon.cgi", 0);
		request.addParam("PtUser", id);
		request.addParam("PtPwd", password);
		request.addParam("PtButton", "Logon");
		request.execute();
		String html = request.getResponseBody();
		if (html == null) {
			return "無法連線，請檢查網路或稍後再試";
		}
		return html.contains("You have successfully logged in") ? "驗證通過！" : "驗證失敗。";
	}
	
	/**
	 * Gives WIFIURL, which CampusWifiTask logs in at, the portal host.
	 */
	public final void refresh() {
		if (scope == PreferenceScope.NID) {
			putString(PreferenceKey.WIFIURL, wifiHost);
			commit();
		}
	}
}
