/*
 * WebView client that answers every SSL error by cancelling that load, so a page with a
 * certificate error is not shown.
 */
package com.syroria.fcumobile.app.myfcu;

import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class InfoAppsSslErrorClient extends WebViewClient {
	InfoAppsSslErrorClient(InfoAppsLoader loader){
		this.loader = loader;
	}
	public final void onReceivedSslError (WebView view, SslErrorHandler handler, SslError error)      
	{   
		handler.cancel(); 
		Log.d("TAG","handler.cancel()");
	} 
	final InfoAppsLoader loader;

}
