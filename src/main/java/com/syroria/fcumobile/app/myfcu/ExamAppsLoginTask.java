/*
 * Direct login used by AppsLoginModel.login when a menu list is cached and unexpired. It posts the
 * stored form tokens and credentials without following redirects, then reads the redirect target.
 * A redirect to either main page means success: the response cookies go into the WebView session,
 * the cached menu becomes MenuNode entries, and observers get "exam_flag". Any other result falls
 * back to loading the login page in a WebView.
 */
package com.syroria.fcumobile.app.myfcu;

import android.os.Looper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;

import com.syroria.fcumobile.net.UrlConnectionRequest;
import com.syroria.fcumobile.preference.PreferenceKey;

final class ExamAppsLoginTask implements Runnable {
	final AppsLoginModel model;
	ExamAppsLoginTask(AppsLoginModel model) {
		this.model = model;
	}
	@Override
	public final void run() {
		Log.d("TAG", "NewExamScheduleModel.loginApps_https run!!");

		UrlConnectionRequest client = new UrlConnectionRequest("https://apps.university.example/main/mobileToApps.aspx?code=A3501", 0);
		client.addParam("txtUserName", model.preferences.getNid());
		client.addParam("txtPassword", model.preferences.getPassword());
		client.addParam("OKButton", "login");
		// These two tokens are the ones LoginJsInterface.getKey stored the last time the login
		// page was loaded in the WebView.
		client.addParam("__EVENTVALIDATION", model.preferences.getString(PreferenceKey.EVENTVALIDATION));
		client.addParam("__VIEWSTATE", model.preferences.getString(PreferenceKey.VIEWSTATE));
		
		// Redirects must not be followed, because the Location of the login response is what tells
		// success from failure below.
		client.setRedirectHandler(new NoRedirectHandler(this));
		
		try {
			client.execute();
			Log.d("TAG", "Response Text: " + client.getResponseBody());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (client.getRedirectLocation().equals("/main/webClientMainFlow.aspx") || client.getRedirectLocation().equals("/main/webClientMain.aspx")) {
			Log.d("TAG", "equals...");
			
			// Set CookieStore
			model.session.setCookieStrings(client.getCookies());
			// Copying the cookies into the WebView store lets the browser open the redirect target
			// already logged in.
			model.session.syncCookies("apps.university.example");
			
			Log.d("TAG", "Transmit!!");

			try {
				JSONArray list = new JSONArray(model.preferences.getString(PreferenceKey.INFO_APPS_LIST));

				for (int i = 0; i < list.length(); i++) {
					// Top-level entries get depth 0; MenuNode nests their children itself.
					MenuNode node = new MenuNode(list.getJSONObject(i), 0);
					model.menuNodes.add(node);
				}
				Log.d("TAG", "Action!!!!!!!!!!");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			// The browser opens the page the login redirected to, with the synced session cookies.
			model.url = "https://apps.university.example" + client.getRedirectLocation();
			model.showStatus("exam_flag");
		} else {
			Log.d("TAG", "not equals...");
			model.showStatus("載入資料失敗，請稍候...");
			// This runs on a plain worker thread, so the thread gets its own Looper before the
			// WebView is created; loop() then keeps the thread processing the WebView's callbacks
			// and does not return while the looper runs.
			Looper.prepare();
			model.loadLoginPage();
			Looper looper = Looper.myLooper();
			looper.loop();
		}
	}
}
