/*
 * WebView client that cancels the load on any SSL certificate error, so such a page never loads
 * and the error is only logged.
 */
package com.syroria.fcumobile.app.myfcu;

import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class SslErrorClient extends WebViewClient {
    final MyCourseModel owner;
    SslErrorClient(MyCourseModel owner) {
        this.owner = owner;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
        Log.d("TAG","handler.cancel()");
    }
}
