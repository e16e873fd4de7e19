/*
 * Logs the device on to or off a campus wifi captive portal in the background, and reaches the
 * login step through a chain of Android wifi broadcasts. doInBackground passes its argument to
 * runLoginTask. An argument of 2 posts a logoff form to the first portal host whose status page
 * shows the logoff keyword. Otherwise, when the wifi choice is non-zero and NID credentials exist,
 * enableWifi starts the chain: findFcuWifi then logs in directly, restarts wifi, or scans and
 * connects. The four receivers share this task's wifiManager, retryCount and receiver fields, and
 * call back into enableWifi, findFcuWifi or checkAndLogin. Every status line goes through
 * publishProgress as a toast.
 */
package com.syroria.fcumobile.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.syroria.fcumobile.net.PostRequest;
import com.syroria.fcumobile.net.UrlConnectionRequest;
import com.syroria.fcumobile.preference.NidPreference;
import com.syroria.fcumobile.preference.PrefWifi;
import com.syroria.fcumobile.preference.PreferenceFactory;
import com.syroria.fcumobile.preference.PreferenceKey;
import com.syroria.fcumobile.preference.PreferenceScope;
import com.syroria.fcumobile.util.ToastHelper;

import java.net.HttpURLConnection;
import java.util.List;

//偵測是否已有正常的無線網路連線
public final class CampusWifiTask extends AsyncTask<Integer, String, Void> {

	/**
	 * Matched after quotes are stripped and the text is uppercased, so "fcu" or "\"FCU\"" match
	 * but "FCU-Auto" does not.
	 */
	static final String fcuSsidPattern = "^FCU$";
	/**
	 * Number of scan broadcasts after which findFcuWifi unregisters the scan receiver and stops
	 * searching.
	 */
	private final int maxScanRetries = 3;
	private final String httpsScheme = "https://";
	/**
	 * Tried in this order by the logout path; the first host whose status page shows the logoff
	 * keyword gets the logoff post.
	 */
	static final String[] loginHosts = {
		"203.0.113.13",
		"203.0.113.11"
	};
	/**
	 * Login and logout post to the same path and differ only in the PtButton value, Logoff or
	 * Logon.
	 */
	private final String logoutCgiPath = "/portal/logon.cgi";
	private final String loginCgiPath = "/portal/logon.cgi";
	static final String statusPagePath = "/portal/logon.htm";
	/**
	 * A status page containing this word marks the host where the session is currently logged in.
	 */
	static final String logoffKeyword = "Logoff";
	/**
	 * Both success messages are searched for as substrings of the response body.
	 */
	private final String loginSuccessMsg = "You have successfully logged in";
	private final String logoffSuccessMsg = "You have successfully logged off";
	
	private Context context;
	private CampusWifiChecker wifiChecker;
	private NidPreference nidPreference;
	/**
	 * 0 disables login entirely, 1 means log in only when wifi is already on, and the listener
	 * constructor forces 3 so that wifi may be switched on.
	 */
	private int wifiChoice;
	/**
	 * Allows exactly one retry in checkAndLogin when the portal state is unknown; set when a login
	 * starts and cleared by that retry.
	 */
	private boolean loginPending;

	WifiManager wifiManager;

	private List<ScanResult> scanResults;
	private List<WifiConfiguration> configuredNetworks;
	private WifiConfiguration targetConfig;
	private ScanResult targetScanResult;
	/**
	 * Set when a login starts and cleared by isFcuConfigured when a saved FCU config exists; while
	 * true, findFcuWifi builds a new config.
	 */
	private boolean needAddConfig;
	/**
	 * Reset to 0 when a login starts and incremented by WifiScanReceiver once per scan-result
	 * broadcast.
	 */
	int retryCount;
	/**
	 * Package-private so each receiver can unregister itself through its owner reference.
	 */
	BroadcastReceiver wifiStateReceiver = new WifiStateReceiver(this);
	BroadcastReceiver wifiRebootReceiver = new WifiRebootReceiver(this);
	private BroadcastReceiver wifiScanReceiver = new WifiScanReceiver(this);
	BroadcastReceiver wifiConnectReceiver = new WifiConnectReceiver(this);

	private final static String LOGTAG = "FCU";

	public CampusWifiTask(Context context) {
		this.context = context;

		this.wifiChecker = new CampusWifiChecker(context);
		this.wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		
		PreferenceFactory factory = new PreferenceFactory(context);
		this.nidPreference = (NidPreference) factory.getPreference(PreferenceScope.NID);
		// Refreshed before use so that isConfigured, getNid and getPassword see current values.
		this.nidPreference.refresh();
		this.wifiChoice = ((PrefWifi)factory.getPreference(PreferenceScope.WIFI)).getChoice();
	}
	
	private WifiTaskListener listener;
	
	public CampusWifiTask(Context context, WifiTaskListener listener) {
		this(context);
		// A listener-driven run ignores the stored choice, so wifi can be turned on even when the
		// choice is 0 or 1.
		this.wifiChoice = 3;
		this.listener = listener;
	}

	static String ipToString(int i) {
		return String.format("%d.%d.%d.%d", i & 0xFF, i >> 8 & 0xFF, i >> 16 & 0xFF, i >> 24 & 0xFF);
	}

	/**
	 * @param args <登入 = 1 | 登出 = 2>
	 */
	private Void runLoginTask(Integer... args) {
		// Any argument other than 2, and no argument at all, means login.
		int ifLogout = 1;
		if (args.length > 0 && args[0] == 2) {
			ifLogout = 2;
		}
				
		if (ifLogout == 2) {
			logDebug("進入logout");
			
			publishProgress("正在登出 FCU Wifi");
			String html = null;
			int statusHostIndex;
			// If no host shows the logoff keyword, the loop ends at loginHosts.length and the
			// logout is skipped without a message.
			for (statusHostIndex = 0; statusHostIndex < loginHosts.length; ++statusHostIndex) {
				html = fetchPage(httpsScheme + loginHosts[statusHostIndex] + statusPagePath);
				if (html != null && html.contains(logoffKeyword)) {
					break;
				}
			}			
			
			if (statusHostIndex < loginHosts.length) {
				html = null;
				UrlConnectionRequest conn = new UrlConnectionRequest(httpsScheme + loginHosts[statusHostIndex] + logoutCgiPath, 0);
				conn.setTimeouts(5000, 5000);
				conn.addParam("PtButton", "Logoff");
				
				try {
					// Exceptions are only logged; the status code check below then decides the
					// outcome.
					conn.execute();
				} catch (Exception e) {
					Log.e("FCU", "https Wifi logout exception: " + e.getMessage());
				}
				
				if (conn.getStatusCode() == HttpURLConnection.HTTP_OK) {
					html = conn.getResponseBody();
				}
				
				if (html != null && html.contains(logoffSuccessMsg)) {
					Log.d("FCU", "Logout success");
					publishProgress("登出 FCU Wifi 完成");
				} else {
					Log.d("FCU", "Logout failed");
					publishProgress("登出 FCU Wifi 失敗");
				}
			}
		}
		else {
			// A choice of 0 makes login do nothing, with no message.
			if (this.wifiChoice != 0) {
				if (this.nidPreference.isConfigured()) {
					logDebug("進入login");

					// A mobile data connection ends the login with only a message.
					if (this.wifiChecker.isMobileConnected())
					{
						publishProgress("已使用 3G 網路");
					} else {
						publishProgress("檢查 Wifi 中");
						this.retryCount = 0;
						this.loginPending = true;
						this.needAddConfig = true;
						// false marks the call as user-started, so the choice-1 rule in enableWifi
						// applies.
						enableWifi(false);
					}
				} else {
					publishProgress("若要使用登入Wifi功能，請先設定FCU NID");
				}
			}
		}
		return null;
	}

	/**
	 * If wifi is on, it goes straight to findFcuWifi(true). If wifi is off, it asks to enable it
	 * and lets WifiStateReceiver continue once the state is enabled.
	 */
	void enableWifi(boolean auto) {
		logDebug("進入enabledWiFi");
		try {
			if (this.wifiManager.isWifiEnabled()) {
				findFcuWifi(true);
			} else {
				if ((!auto) && (this.wifiChoice == 1)) {
					Log.d(LOGTAG, "CampusWiFireturn; only auto login when wifi is enabled");
					publishProgress("尚未使用 自動登入Wifi 功能");
					return;
				}
				// Continues only when setWifiEnabled(true) reports that the request was accepted.
				if ((auto) || (!this.wifiManager.setWifiEnabled(true))) return;
				publishProgress("開啟您的 Wifi 中");
				// Registered after the request; the receiver calls findFcuWifi(true) once wifi
				// reaches the enabled state.
				this.context.registerReceiver(this.wifiStateReceiver, new IntentFilter("android.net.wifi.WIFI_STATE_CHANGED"));
			}

		}
		catch (Exception e)
		{
			Log.e(LOGTAG, "CampusWiFiWifi enable exception: " + e.getMessage());
			publishProgress("Oops! 開啟 Wifi 失敗");
		}
	}

	/**
	 * Walks the saved networks and keeps the last FCU match in targetConfig, clearing
	 * needAddConfig. It returns true only when a matching config is CURRENT, and returns at that
	 * point.
	 */
	private boolean isFcuConfigured()
	{
		logDebug("進入checkWiFiConfig");

		this.configuredNetworks = this.wifiManager.getConfiguredNetworks();

		Log.d(LOGTAG, "Config size: " + this.configuredNetworks.size());

		for (int i = 0; i < this.configuredNetworks.size(); ++i) {
			WifiConfiguration config = this.configuredNetworks.get(i);

			Log.d(LOGTAG, "Congif " + i + " SSID: " + config.SSID + "  id: " + config.networkId + "  state: " + config.status);

			// Saved SSIDs are stored in quotes, so the quotes are stripped before matching.
			if (config.SSID.replaceAll("\"", "").toUpperCase().matches(fcuSsidPattern)) {
				this.needAddConfig = false;
				this.targetConfig = config;

				if (config.status == WifiConfiguration.Status.CURRENT) {
					Log.d(LOGTAG, "Current config connection is FCU");
					//判斷是否已有連結FCU
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Needs the connected SSID to match FCU. It then logs in with the stored NID, password and
	 * portal host from the WIFIURL preference, unless the checker reports the session as already
	 * logged in.
	 */
	final void checkAndLogin() {
		logDebug("進入checkAndLogin");

		this.wifiChecker.refreshState();

		// Any other network, such as FCU-Auto, stops here with a message.
		if (!this.wifiChecker.getSsid().matches(fcuSsidPattern)) {
			publishProgress("您已連上的可能是 FCU-Auto \n 或是 非校園 WiFi");

			return;
		}

		// Logged in, a portal that answers as needing login, and neither as unknown.
		if (this.wifiChecker.isLoggedIn()) {
			Log.d(LOGTAG, "already login");
			publishProgress("FCU Wifi 為已登入狀態");
		} else if (this.wifiChecker.isPortalReached()) {
			Log.d(LOGTAG, "need to login");

			logDebug("進入startLogin");

			publishProgress("正在登入 FCU Wifi");
			String nid = this.nidPreference.getNid();
			String pwd = this.nidPreference.getPassword();
			String wifiUrl = this.nidPreference.getString(PreferenceKey.WIFIURL);
			
			try
			{
				Log.d(LOGTAG, "httpUrl:" + httpsScheme + wifiUrl + loginCgiPath + " -CampusWiFi/startLogin()");
				PostRequest conn = new PostRequest(httpsScheme + wifiUrl + loginCgiPath);
				conn.setTimeouts(7000, 7000);
				conn.addParam("PtUser", nid);
				conn.addParam("PtPwd", pwd);
				conn.addParam("PtButton", "Logon");
				String html = conn.getResponseBody();
				if (html != null && html.contains(loginSuccessMsg)) {
					Log.d(LOGTAG, "Login success - CampusWiFi");
					publishProgress("登入 FCU Wifi 完成");
				} else {
					Log.d(LOGTAG, "Login failed, wrong id or pass? - CampusWiFi");
					publishProgress("登入 FCU Wifi 失敗");
				}
			} catch (Exception e) {
				Log.e(LOGTAG, "Campus Wifi login Exception: " + e.getMessage());
			}
		} else {
			Log.d(LOGTAG, "unknown login status");
			// loginPending is cleared before the recursive call, so an unknown state is retried at
			// most once.
			if (this.loginPending) {
				publishProgress("Oops! 無法辨識登入狀態 :( 再試一次");
				this.loginPending = false;
				checkAndLogin();
			} else {
				publishProgress("Oops! 無法辨識登入狀態 :(");
			}
		}
	}

	/**
	 * initScan true may request a new scan. With false, called from WifiScanReceiver, no scan is
	 * requested, and the still-registered receiver waits for later broadcasts until retryCount
	 * reaches maxScanRetries.
	 */
	void findFcuWifi(boolean initScan) {
		logDebug("進入findFCUWiFi");

		WifiInfo wifiInfo = this.wifiManager.getConnectionInfo();
		String ssid = wifiInfo.getSSID();
		String strIp = ipToString(wifiInfo.getIpAddress());

		Log.d(LOGTAG, "Connecting SSID:" + wifiInfo.getSSID());
		Log.d(LOGTAG, "Connecting IP:" + strIp);
		Log.d(LOGTAG, "check ip: " + strIp.matches("^(203\\.0\\.113\\.|192\\.168\\.|10\\.1\\.).+"));
		if (strIp.matches("^(203\\.0\\.113\\.|192\\.168\\.|10\\.1\\.).+")) {
			Log.d(LOGTAG, "IP ok");
			checkAndLogin();
		} else if ((isFcuConfigured()) || ((ssid != null) && (ssid.replaceAll("\"", "").toUpperCase().matches(fcuSsidPattern)))) {
			if (isValidIp(strIp)) {
				checkAndLogin();
			} else {
				logDebug("進入rebootWiFi");

				if (this.wifiManager.setWifiEnabled(false))
					this.context.registerReceiver(this.wifiRebootReceiver, new IntentFilter("android.net.wifi.WIFI_STATE_CHANGED"));
			}
		} else {
			boolean isFCUAvailable = false;
			this.scanResults = this.wifiManager.getScanResults();

			for (int i = 0; (this.scanResults != null) && (i < this.scanResults.size()); ++i) {
				Log.d(LOGTAG, i + ": " + this.scanResults.get(i).SSID);
				// Scan-result SSIDs carry no quotes, so they are only uppercased.
				if (this.scanResults.get(i).SSID.toUpperCase().matches(fcuSsidPattern)) {
					isFCUAvailable = true;
					this.targetScanResult = this.scanResults.get(i);
					break;
				}

			}

			if (isFCUAvailable) {
				logDebug("進入connectToWiFiAP");

				// With no saved FCU config, an open-network config is built and added; otherwise
				// the saved targetConfig is used.
				if (this.needAddConfig) {
					Log.d(LOGTAG, "Need to add config");

					this.targetConfig = new WifiConfiguration();
					this.targetConfig.SSID = ("\"" + this.targetScanResult.SSID + "\"");
					this.targetConfig.hiddenSSID = false;
					this.targetConfig.status = WifiConfiguration.Status.ENABLED;

					// open network: no key management, any cipher and protocol allowed
					this.targetConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
					this.targetConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
					this.targetConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
					this.targetConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
					this.targetConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
					this.targetConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
					this.targetConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
					this.targetConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
					this.targetConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);

					// A negative id is only logged.
					int id = this.wifiManager.addNetwork(this.targetConfig);
					Log.d(LOGTAG, "add AP result id: " + id);
					if (id >= 0)
						this.targetConfig.networkId = id;
					else {
						Log.e(LOGTAG, "add AP failed");
					}

				}

				Log.d("FCU", "Start connecting and target configuration network ID: " + (this.targetConfig == null ? "null" : Integer.valueOf(this.targetConfig.networkId)));
				// The connect receiver is registered only when enableNetwork succeeds; it logs in
				// once FCU has a non-zero address.
				if (this.wifiManager.enableNetwork(this.targetConfig.networkId, true)) {
					publishProgress("正在連線到 FCU Wifi");
					//進入成功Intent
					this.context.registerReceiver(this.wifiConnectReceiver, new IntentFilter("android.net.wifi.STATE_CHANGE"));
				}

				// A retryCount above zero means this call came from WifiScanReceiver, which is
				// still registered, so it is released here.
				if (this.retryCount > 0) {
					this.context.unregisterReceiver(this.wifiScanReceiver);
				}

			} else {
				// On the third scan broadcast retryCount reaches 3 and the receiver is released,
				// ending the search without a message.
				if (this.retryCount >= this.maxScanRetries) {
					this.context.unregisterReceiver(this.wifiScanReceiver);
				}

				if ((initScan) && (this.wifiManager.startScan()))
					this.context.registerReceiver(this.wifiScanReceiver, new IntentFilter("android.net.wifi.SCAN_RESULTS"));
			}
		}
	}

	static boolean isValidIp(String s) {
		String zeroIp = "0.0.0.0";
		return s.compareTo(zeroIp) != 0;
	}

	static void logDebug(String msg) {
		// Empty messages are not logged.
		if (!msg.equals(""))
			Log.d(LOGTAG, "CampusWiFi => " + msg);
	}
	
	/**
	 * Failures are only logged; the body is returned as the request holds it, and the caller
	 * checks it for null.
	 */
	private static String fetchPage(String url) {
		UrlConnectionRequest conn = new UrlConnectionRequest(url, 1);
		conn.setTimeouts(5000, 5000);
		
		try {
			conn.execute();
		} catch (Exception e) {
			Log.e("FCU", "https Wifi logout exception: " + e.getMessage());
		}
		
		return conn.getResponseBody();
	}

	@Override
	protected final Void doInBackground(Integer... params) {
		return runLoginTask(params);
	}

	/**
	 * Runs after runLoginTask returns, which for a login is right after the first step;
	 * receiver-driven steps can still follow.
	 */
	@Override
	protected final void onPostExecute(Void result) {
		super.onPostExecute(result);
		if (listener != null) {
			listener.onLoginFinished();
		}
	}

	@Override
	protected final void onProgressUpdate(String... values) {
		// Only the first value is shown; each publishProgress call here passes a single string.
		ToastHelper.show(this.context, values[0], Toast.LENGTH_SHORT);
	}

}
