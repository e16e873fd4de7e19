package com.syroria.fcumobile.browser;

import android.webkit.WebView;

/**
 * A listener of the browser to get the event when page loaded; you can set the
 * listener to the BrowserLoader by calling "setPageListener" method.
 */
public interface PageCallback {

    /**
     * Called from onPageFinished after the progress bar is hidden and before currentUrl is
     * updated.
     */
    public void onPageLoaded(WebView view, String url);

}
