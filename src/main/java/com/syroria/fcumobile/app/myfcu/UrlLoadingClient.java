/*
 * Keeps navigation inside the WebView: each requested URL is loaded into the same view, and
 * returning true tells the WebView the request was handled here.
 */
package com.syroria.fcumobile.app.myfcu;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class UrlLoadingClient extends WebViewClient {
	final AppsLoginModel model;

	UrlLoadingClient(AppsLoginModel model) {
		this.model = model;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
	    view.loadUrl(url);
	    Log.d("TAG", "loadUrl(url)");
	    return true;
	}
}
