/*
 * Logs in to the portal with a POST of the saved NID, the password and the two stored form tokens,
 * refusing redirects so the target location can be compared. On a redirect to either main page,
 * the store takes the request's HTTP client and syncs cookies, the cached app list becomes groups,
 * and observers get a null status. Otherwise it reports failure and starts the WebView login page.
 */
package com.syroria.fcumobile.app.myfcu;

import android.os.Looper;
import android.util.Log;

import com.syroria.fcumobile.net.PostRequest;
import com.syroria.fcumobile.preference.PreferenceKey;

import org.json.JSONArray;
import org.json.JSONException;

final class AppsLoginTask implements Runnable {
	
	final InfoAppsLoader loader;
	
	AppsLoginTask(InfoAppsLoader loader){
		this.loader = loader;
	}

	public final void run() {
		Log.d("TAG", "loginApps run!!");
		final PostRequest request = new PostRequest("https://portal.school.example/main/infologin.aspx");
		request.addParam("txtUserName", loader.prefs.getNid());
		request.addParam("txtPassword", loader.prefs.getPassword());
		request.addParam("OKButton", "login");
		request.addParam("__EVENTVALIDATION", loader.prefs.getString(PreferenceKey.EVENTVALIDATION));
		request.addParam("__VIEWSTATE", loader.prefs.getString(PreferenceKey.VIEWSTATE));
		request.setRedirectHandler(new LoginRedirectHandler(this));

		request.execute();

		if (request.getRedirectLocation().equals("/main/webClientMainFlow.aspx") || request.getRedirectLocation().equals("/main/webClientMain.aspx")) {
			Log.d("TAG", "equals...");

			// Unlike the URL-connection task, this one gives the store the request's HTTP client
			// rather than a list of cookie strings.
			loader.store.setHttpClient(request.getHttpClient());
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
			loader.notifyStatus(null);
		} else {
			Log.d("TAG", "not equals...");
			loader.notifyStatus("載入資料失敗，請稍候...");
			Looper.prepare();
			loader.loadLoginPage();
			Looper.myLooper();
			Looper.loop();
		}
	}

}
