/*
 * WebView client that loads each navigated URL in the same WebView itself and returns true to mark
 * the navigation as handled.
 */
package com.syroria.fcumobile.app.myfcu;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class LoadUrlClient extends WebViewClient {
	LoadUrlClient(InfoAppsLoader loader){
		this.loader = loader;
	}
	public final boolean shouldOverrideUrlLoading(WebView view, String url){
		
		view.loadUrl(url);
		Log.d("TAG","loadUrl(url)");
		return true;
	}
		final InfoAppsLoader loader;	
	
}
