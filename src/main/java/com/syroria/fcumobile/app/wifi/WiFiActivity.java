/*
 * Screen for campus Wi-Fi that shows the current hotspot and login state and offers login, logout,
 * refresh, auto-login registration and connection-mode buttons. startCheck shows CHECKING and runs
 * NetworkCheckTask on a new thread. That task stores the detected WifiState in state and posts
 * UiUpdateTask, so showState updates texts and buttons on the UI thread. Login and logout go
 * through PrefWifi and call back into startCheck when done. Auto-login registration fetches a
 * reply over HTTP on a worker thread and shows it in a dialog via ResultHandler.
 */
package com.syroria.fcumobile.app.wifi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.TextView;

import com.syroria.fcumobile.R;
import com.syroria.fcumobile.common.ActivityViews;
import com.syroria.fcumobile.common.ReflectiveInvoker;
import com.syroria.fcumobile.net.CampusHosts;
import com.syroria.fcumobile.preference.NidPreference;
import com.syroria.fcumobile.preference.PrefWifi;
import com.syroria.fcumobile.preference.PreferenceFactory;
import com.syroria.fcumobile.preference.PreferenceScope;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class WiFiActivity extends Activity {
	
	/* Data Block */
	
	PrefWifi prefs;
	/**
	 * Written by the check thread and read by UiUpdateTask on the UI thread.
	 */
	WifiState state;
	private TextView ssidView;
	private TextView stateView;
	private Button loginButton;
	private Button logoutButton;
	private Button refreshButton;
	private Button autoSettingButton;
	private Button wifiSettingButton;
	/**
	 * Reply text or error message from fetchAutoLoginResult, which AutoLoginTask reads right
	 * afterwards on the same worker thread.
	 */
	String result;
	ProgressDialog progressDialog;
	/**
	 * Created with the activity, so its messages are handled on the thread that constructed the
	 * activity.
	 */
	Handler handler = new ResultHandler(this);
	/**
	 * One Runnable instance is reused for every check, and each startCheck wraps it in a new
	 * Thread.
	 */
	private Runnable checkTask = new NetworkCheckTask(this);
	Runnable updateUiTask = new UiUpdateTask(this);
	AlertDialog.Builder dialogBuilder;
	ReflectiveInvoker wifiSettings;
	
	/* Code Block */
	
	final void showState(WifiState state) {
		// A state whose ssidRes is -1, which is only CONN_WITH_OTHER_SSID, shows the SSID stored
		// by withSsid. Every other state shows its fixed string resource, so READY_FOR_LOGIN shows
		// the resource text, not the detected name.
		String ssid = state.getSsidRes() == -1
				? state.getSsid()
				: getString(state.getSsidRes());
		ssidView.setText(getString(R.string.wifi_hot_spot) + ": " + ssid);
		
		stateView.setText(getString(R.string.wifi_login_state) + ": " + getString(state.getStateRes()));
		
		// Button enablement comes entirely from the state's flags. This also re-enables a login or
		// logout button disabled by its click.
		loginButton.setEnabled(state.isLoginEnabled());
		logoutButton.setEnabled(state.isLogoutEnabled());
		refreshButton.setEnabled(state.isRefreshEnabled());
	}
	
	/**
	 * It touches views directly before starting the thread, so it must run on the UI thread.
	 */
	final void startCheck() {
		state = WifiState.CHECKING;
		showState(state);
		
		Thread thread = new Thread(checkTask);
		thread.start();
	}
	
	protected final void fetchAutoLoginResult() {
		try {
			NidPreference nidPref = (NidPreference) new PreferenceFactory(this).getPreference(PreferenceScope.NID);
			// Without a configured NID no request is made, and the result asks the user to set
			// one.
			if (nidPref.isConfigured()) {
				// Spaces in the device model become underscores for the query string, so "Model X
				// 1" is sent as Model_X_1.
				String devName = Build.MODEL.replace(' ', '_');
				String nid = nidPref.getNid().toUpperCase();
				
				WifiManager wifiMgr = (WifiManager) getSystemService(WIFI_SERVICE);
				WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
				// The MAC address loses its colons and is lowercased, so 00:1A:2B:3C:4D:5E becomes
				// 001a2b3c4d5e.
				String macAddr = wifiInfo.getMacAddress().replace(":", "").toLowerCase();
				
				StringBuilder params = new StringBuilder("?");
				params.append("nid").append('=').append(nid).append('&')
					.append("mac_addr").append('=').append(macAddr).append('&')
					.append("dev_name").append('=').append(devName);
				
				// The query string is appended to the base URL, and the whole URL passes through
				// CampusHosts.resolve before the connection opens.
				URL url = new URL(CampusHosts.resolve("http://203.0.113.82/clockin/W5600/fcu-auto.aspx" + params));
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setRequestMethod("GET");
				// The ten-second limit applies to connecting and to reading.
				conn.setConnectTimeout(10 * 1000);
				conn.setReadTimeout(10 * 1000);
				conn.connect();

				InputStream is = new BufferedInputStream(conn.getInputStream());
				byte[] buffer = new byte[1024];
				// A single read of up to 1024 bytes is done, so result holds at most the first
				// 1024 bytes of the reply, decoded with the platform default charset. An empty
				// body makes read return -1, the String constructor then throws, and the catch
				// sets the failure message.
				int length = is.read(buffer);
				result = new String(buffer, 0, length);
				is.close();
			} else {
				result = "請先設定NID帳號";
			}
		} catch (Exception e) {
			// Every exception, from the network, the Wi-Fi info or the reply, ends in the same
			// failure text that AutoLoginTask uses for HTML replies.
			e.printStackTrace();
			result = "設定失敗，請檢查網路或稍後再試";
		}
	}
	

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.wifi_activiy);
		
		// Set page title
		ActivityViews.setHeaderTitle(this, getResources().getString(R.string.campus_wifi));
		
		// prefs must be set before the login and logout listeners can be clicked, since both call
		// into it.
		prefs = (PrefWifi) new PreferenceFactory(this).getPreference(PreferenceScope.WIFI);
		autoSettingButton = (Button) findViewById(R.id.btn_auto_setting);
		wifiSettingButton = (Button) findViewById(R.id.btn_wifi_setting);
		ssidView = (TextView) findViewById(R.id.wifi_ssid);
		stateView = (TextView) findViewById(R.id.wifi_state);
		loginButton = (Button) findViewById(R.id.wifi_login);
		logoutButton = (Button) findViewById(R.id.wifi_logout);
		refreshButton = (Button) findViewById(R.id.wifi_refresh);
		
		autoSettingButton.setOnClickListener(new AutoLoginSettingListener(this));
		wifiSettingButton.setOnClickListener(new ConnectionModeListener(this));
		
		// One callback serves both login and logout, and each ends by rerunning the check.
		RefreshCallback refreshCallback = new RefreshCallback(this);
		loginButton.setOnClickListener(new LoginClickListener(this, refreshCallback));
		logoutButton.setOnClickListener(new LogoutClickListener(this, refreshCallback));
		refreshButton.setOnClickListener(new RefreshClickListener(this));
		
		// The first check starts as soon as views and listeners are in place.
		startCheck();
	}
	
}
