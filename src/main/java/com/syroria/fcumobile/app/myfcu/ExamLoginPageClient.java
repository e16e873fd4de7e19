/*
 * Drives the WebView login by counting finished pages. On the first, if the page is the login page
 * on the apps host over https, it injects a script that hands the form tokens to LoginJsInterface,
 * fills in the NID and password, and submits. On the second, reaching the exam page reports
 * "exam_flag". Every finished URL is stored in the model for getUrl.
 */
package com.syroria.fcumobile.app.myfcu;

import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

final class ExamLoginPageClient extends WebViewClient {
	final AppsLoginModel model;

	ExamLoginPageClient(AppsLoginModel model) {
		this.model = model;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		String username;
		String password;
		
		super.onPageFinished(view, url);
		
		Log.d("TAG", String.valueOf(model.loadCount) + " / login: " + url);
		
		model.url = url;
		
		if (model.loadCount <= 0) {
			if (isLoginHost(url) && url.indexOf("/main/mobileToApps") != -1) {
				username = model.preferences.getNid().toUpperCase();
				
			    // JSONObject.quote turns each value into an escaped JavaScript string literal, so
			    // quotes or backslashes in the password cannot break the script.
			    view.loadUrl(
			    	"javascript:function ge(id){return document.getElementById(id);}" +
			    			"window.fms.getKey(ge('__EVENTVALIDATION').value,ge('__VIEWSTATE').value);" +
			    			"ge('txtUserName').value=" + JSONObject.quote(username) + ";" +
			    			"ge('txtPassword').value=" + JSONObject.quote(password = model.preferences.getPassword()) + ";" +
			    			"ge('OKButton').click();" +
			    			"void(0);"
			    );
			    model.showStatus("登入中，請稍候...");
			}
		}

		if (model.loadCount == 1) {
			if (url.indexOf("/main/S3501") != -1) {
				// 顯示狀態
				model.showStatus("exam_flag");
			}
		}
		
		// The count grows on every finished page, matching or not, so only the first and second
		// loads are ever acted on.
		model.loadCount++;
	}

	/**
	 * Requires https and the exact host, ignoring case; e.g. the same path over http returns
	 * false.
	 */
	private static boolean isLoginHost(String url) {
		if (url == null) return false;
		Uri uri = Uri.parse(url);
		return "https".equalsIgnoreCase(uri.getScheme())
				&& "apps.university.example".equalsIgnoreCase(uri.getHost());
	}
}
