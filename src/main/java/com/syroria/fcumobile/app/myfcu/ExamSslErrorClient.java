/*
 * Handles certificate errors in the login WebView by cancelling the load, so a page that fails the
 * TLS check is not shown; all other WebView behaviour stays the default.
 */
package com.syroria.fcumobile.app.myfcu;

import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ExamSslErrorClient extends WebViewClient {
	final AppsLoginModel model;

	ExamSslErrorClient(AppsLoginModel model) {
		this.model = model;
	}

	@Override
	public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
	    handler.cancel();
	    Log.d("TAG", "handler.cancel()");
	}
}
