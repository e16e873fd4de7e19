/*
 * Loads the portal's info-apps menu and reports to Observer objects: a String argument is a status
 * message, and null means groups is ready. loadInfoApps picks the path. Without a configured NID
 * it only sends a message. A missing or expired cached list drives the WebView login page, which
 * ends through the fms bridge. Otherwise the login task fills groups on a new thread. Both paths
 * share prefs, store and groups.
 */
package com.syroria.fcumobile.app.myfcu;

import android.app.Activity;
import android.util.Log;
import android.webkit.WebView;

import com.syroria.fcumobile.net.CookieSyncer;
import com.syroria.fcumobile.preference.NidPreference;
import com.syroria.fcumobile.preference.PreferenceFactory;
import com.syroria.fcumobile.preference.PreferenceKey;
import com.syroria.fcumobile.preference.PreferenceScope;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Date;
import java.util.Observable;

public final class InfoAppsLoader extends Observable {

	public InfoAppsLoader(Activity act) {
		
		activity = act;
		groups = new ArrayList();
		
		final PreferenceFactory factory = new PreferenceFactory(activity);
		prefs = (NidPreference)factory.getPreference(PreferenceScope.NID);
		
		store = new CookieSyncer(activity);
		// Clearing session cookies here means each new loader starts its portal login with no
		// earlier session.
		store.clearSessionCookies();
		
	}

	void notifyStatus(final String message) {
		// The update is posted to the UI thread because the login task calls this from its worker
		// thread, and observers update views.
		activity.runOnUiThread(new Runnable() {
			public final void run() {
				// notifyObservers delivers only while the changed flag is set, so the flag is set
				// first.
				setChanged();
				notifyObservers(message);
				
				clearChanged();
			}
		});
	}

	/**
	 * Replaces groups with the menu tree the portal page sent to the bridge.
	 */
	final void loadJsonMenu(JSONArray rawData) throws JSONException {
		groups.clear();
		for (int i = 0; i < rawData.length(); ++i) {
			groups.add(new InfoAppsItem(rawData.getJSONObject(i), 0));
		}
	}

	/**
	 * A null status tells the observers that groups are ready.
	 */
	final void requestUpdate() {
		notifyStatus(null);
	}

	public final InfoAppsItem getGroup(int index) {
		return (InfoAppsItem) groups.get(index);
	}

	public final InfoAppsItem getChild(int group, int child) {
		return (InfoAppsItem) (getChildren(group).get(child));
	}

	public final ArrayList getChildren(int groupIndex) {
		return ((InfoAppsItem) groups.get(groupIndex)).getChildren();
	}

	public final int getGroupCount() {
		return groups.size();
	}

	public final void loadInfoApps() {
		if (!prefs.isConfigured()) {
			notifyStatus("請先設定您的 NID");
		} else {
			// For example, with a stored expiry of T, a call at T+1 ms loads the login page, while
			// a call at T or earlier reuses the cached list.
			if (prefs.getString(PreferenceKey.INFO_APPS_LIST) == null || (new Date().getTime() > prefs
					.getLong(PreferenceKey.INFO_APPS_EXPIRE))) {
				loadLoginPage();
			} else {
				new Thread(loginTask).start();
				Log.d("TAG", "登入中，請稍候...");
				notifyStatus("登入中，請稍候...");
			}
		}
	}

	public final void loadLoginPage() {
		Log.d("TAG", "requestUpdate...讀取中，請稍候...");
		notifyStatus("讀取中，請稍候...");
	
		// The counter is reset so that PageFinishedClient fills the login form once for this new
		// WebView.
		retryCount = 0;
		webView = new WebView(activity);
		
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setAllowFileAccessFromFileURLs(false);
		webView.getSettings().setBlockNetworkImage(true);
		webView.getSettings().setLoadsImagesAutomatically(true);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSaveFormData(true);
		webView.getSettings().setSavePassword(false);
		
		// Each call replaces the previous client; only the last one stays active.
		webView.setWebViewClient(new LoadUrlClient(this));
		webView.setWebViewClient(new InfoAppsSslErrorClient(this));
		webView.setWebViewClient(new PageFinishedClient(this));
		
		// The bridge is registered as window.fms, which is the name the scripts injected by
		// PageFinishedClient call.
		webView.addJavascriptInterface(new MenuJsBridge(this), "fms");
		Log.d("TAG","setWebView...讀取中，請稍候...");
		webView.loadUrl("https://portal.school.example/main/infologin.aspx");
		Log.d("TAG","loadUrl...請稍候...");
	}

	NidPreference prefs;
	public WebView webView;
	private Activity activity;
	private Runnable loginTask = new AppsHttpsLoginTask(this);
	private Runnable updateTask = new AppsLoginTask(this);
	CookieSyncer store;
	// Logins filled in on this login page; a refused one shows the page again and is not refilled.
	int retryCount = 0;

	ArrayList groups; // representing our dataset
	final long expiryMillis = 172800000L;

}
