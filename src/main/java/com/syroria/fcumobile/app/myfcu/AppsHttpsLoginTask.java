/*
 * Logs in to the portal on a worker thread by posting the saved NID, the password and the two
 * stored form tokens, with redirects refused. A redirect to either main page counts as success:
 * the response cookies go to the loader's store and are synced, and the cached app list JSON
 * becomes top-level groups. Any other location posts a failure message and falls back to the
 * loader's WebView login page.
 */
package com.syroria.fcumobile.app.myfcu;

import android.os.Looper;
import android.util.Log;

import com.syroria.fcumobile.net.UrlConnectionRequest;
import com.syroria.fcumobile.preference.PreferenceKey;

import org.json.JSONArray;
import org.json.JSONException;

final class AppsHttpsLoginTask implements Runnable{
	
	final InfoAppsLoader loader;
	
	AppsHttpsLoginTask(InfoAppsLoader loader){
		this.loader = loader;
	}
	
	public final void run() {
		Log.d("TAG", "loginApps_https run!!");
		final UrlConnectionRequest request = new UrlConnectionRequest("https://portal.school.example/main/infologin.aspx", 0);
		request.addParam("txtUserName", loader.prefs.getNid());
		request.addParam("txtPassword", loader.prefs.getPassword());
		request.addParam("OKButton", "login");
		request.addParam("__EVENTVALIDATION", loader.prefs.getString(PreferenceKey.EVENTVALIDATION));
		request.addParam("__VIEWSTATE", loader.prefs.getString(PreferenceKey.VIEWSTATE));
		request.setRedirectHandler(new HttpsLoginRedirectHandler(this));
		
		try {
			request.execute();
			Log.d("TAG", "Response Text: " + request.getResponseBody());
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		if (request.getRedirectLocation().equals("/main/webClientMainFlow.aspx")||request.getRedirectLocation().equals("/main/webClientMain.aspx")) {
			Log.d("TAG", "equals...");
			loader.store.setCookieStrings(request.getCookies());
			loader.store.syncCookies("portal.school.example");
			Log.d("TAG", "Transmit!!");
			try {
				final JSONArray rawData = new JSONArray(loader.prefs.getString(PreferenceKey.INFO_APPS_LIST));
				InfoAppsItem group;
				for (int i = 0; i < rawData.length(); ++i) {
					group = new InfoAppsItem(rawData.getJSONObject(i), 0);
					
					loader.groups.add(group);
					
				}
				Log.d("TAG", "Action!!!!!!!!!!");

			} catch (JSONException e) {
				e.printStackTrace();
			}
			// This runs even when the JSON failed to parse, so observers can be told the data is
			// ready while holding fewer groups or none.
			loader.notifyStatus(null);
		} else {
			Log.d("TAG", "not equals...");
			loader.notifyStatus("載入資料失敗，請稍候...");
			// loadLoginPage builds a WebView on this worker thread, which needs a Looper. loop()
			// then blocks the thread while it processes that Looper's messages.
			Looper.prepare();
			loader.loadLoginPage();
			Looper.myLooper();
			Looper.loop();
		}
		
	}
}
