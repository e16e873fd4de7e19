/*
 * WebView client that handles every link itself: it loads the URL into the same view and reports
 * the navigation as handled.
 */
package com.syroria.fcumobile.app.myfcu;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class UrlOverrideClient extends WebViewClient {
    final MyCourseModel owner;
    UrlOverrideClient(MyCourseModel owner) {
        this.owner = owner;
    }

    /**
     * 防止 WebView 打開瀏覽器
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        Log.d("TAG","loadUrl(url)");
        return true;
    }
}
