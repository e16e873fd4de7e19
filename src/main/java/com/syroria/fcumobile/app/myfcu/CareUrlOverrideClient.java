/*
 * Keeps link navigation inside the same WebView: each requested URL is loaded into the view and
 * true is returned, so the system never hands it to another app.
 */
package com.syroria.fcumobile.app.myfcu;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class CareUrlOverrideClient extends WebViewClient {

    final CareModel model;

    CareUrlOverrideClient(final CareModel model) {
        this.model = model;
    }

    /* (non-Javadoc)
     * @see android.webkit.WebViewClient#shouldOverrideUrlLoading(android.webkit.WebView, java.lang.String)
     */
    @Override
    public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        view.loadUrl(url);
        Log.d("TAG", "loadUrl(url)");
        // 回傳true表示不使用系統處理，自行實作
        return true;
    }
}
