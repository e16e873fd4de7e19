/*
 * WebView client that cancels any load that hits an SSL certificate error, so that page is not
 * shown, and logs the cancel.
 */
package com.syroria.fcumobile.app.message;

import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class SslErrorCancelClient extends WebViewClient {

	final AppsLoginModel messageController;

	SslErrorCancelClient(AppsLoginModel messageController) {
		super();
		this.messageController = messageController;
	}
	
	@Override
	public final void onReceivedSslError(WebView webview, SslErrorHandler handler, SslError error) {
		handler.cancel();
		Log.d("TAG","handler.cancel()");
	}
}
