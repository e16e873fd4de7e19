/*
 * WebView client that cancels the load on any SSL certificate error instead of going on, and logs
 * the cancellation.
 */
package com.syroria.fcumobile.app.myfcu;

import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class CareSslErrorClient extends WebViewClient {

    final CareModel model;

    CareSslErrorClient(final CareModel model) {
        this.model = model;
    }

    /* (non-Javadoc)
     * @see android.webkit.WebViewClient#onReceivedSslError(android.webkit.WebView, android.webkit.SslErrorHandler, android.net.http.SslError)
     */
    @Override
    public final void onReceivedSslError(final WebView view, final SslErrorHandler handler,
            final SslError error) {
        // cancel stops the request; calling proceed here instead would load the page despite the
        // error.
        handler.cancel();
        Log.d("TAG", "handler.cancel()");
    }
}
