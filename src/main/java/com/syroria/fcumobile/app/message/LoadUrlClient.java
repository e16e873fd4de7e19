/*
 * WebView client that keeps every link inside the same WebView by loading the URL itself and
 * returning true to claim the navigation.
 */
package com.syroria.fcumobile.app.message;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class LoadUrlClient extends WebViewClient {

	final AppsLoginModel messageController;

	LoadUrlClient(AppsLoginModel messageController) {
		super();
		this.messageController = messageController;
	}
	
	@Override
	public final boolean shouldOverrideUrlLoading(WebView webview, String url) {
		webview.loadUrl(url);
		Log.d("TAG","loadUrl(url)");
		return true;
	}
}
