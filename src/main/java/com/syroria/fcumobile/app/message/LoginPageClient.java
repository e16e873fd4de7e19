package com.syroria.fcumobile.app.message;

import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Drives the login page by counting page loads in redirectCount.
 */
final class LoginPageClient extends WebViewClient {

	final AppsLoginModel messageController;

	LoginPageClient(AppsLoginModel messageController) {
		super();
		this.messageController = messageController;
	}

	// Escapes a value for use inside a single-quoted JavaScript string
	private static String escapeJs(String value) {
		if (value == null)
			return null;
		// Backslashes are escaped first so the one added before a quote is not doubled. For
		// example, a'b becomes a\'b.
		return value.replace("\\", "\\\\").replace("'", "\\'");
	}

	// Whether the page was served over https by the apps host
	private static boolean isLoginHost(String url) {
		Uri uri = Uri.parse(url);
		return "https".equalsIgnoreCase(uri.getScheme())
				&& "apps.campus.example".equalsIgnoreCase(uri.getHost());
	}

	@Override
	public final void onPageFinished(WebView webview, String currentUrl) {
		super.onPageFinished(webview,currentUrl);
		Log.d("TAG",messageController.redirectCount+" / login"+": "+currentUrl);
		messageController.currentUrl = currentUrl;
		// Only on the first load of the https login form of the apps host: passes the hidden form fields to the bridge,
		// fills in the credentials and submits.
		if (messageController.redirectCount<=0 && currentUrl.indexOf("/main/mobileToApps")!=-1 && isLoginHost(currentUrl)){
			webview.loadUrl("javascript:"
				+"function ge(id){return document.getElementById(id);}"
				+"window.fms.getKey(ge('__EVENTVALIDATION').value,ge('__VIEWSTATE').value);"
				+"ge('txtUserName').value='"+escapeJs(messageController.nidPreferences.getNid().toUpperCase())+"';"
				+"ge('txtPassword').value='"+escapeJs(messageController.nidPreferences.getPassword())+"';"
				+"ge('OKButton').click();"
				+"void(0);"
			);
			messageController.notifyStatus("登入中，請稍候...");
		}if (messageController.redirectCount==1 && currentUrl.indexOf("/main/S9901")!=-1){
			messageController.notifyStatus("message_flag");
		}
		// Incremented on every page finish, so each branch fires only at its own count.
		messageController.redirectCount++;
	}
}
