/*
 * Drives the guest login inside a WebView. On each finished page it records the address in the
 * model. When the login page appears it fills in and submits the form, and it reports the Guest
 * status the first time the landing page loads.
 */
package com.syroria.fcumobile.app.message;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class GuestWebViewClient extends WebViewClient {
    final AppsLoginModel model;

    GuestWebViewClient(AppsLoginModel appslogin_model) {
        super();
        this.model = appslogin_model;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        Log.d("TAG", this.model.redirectCount + " / without_login: " + url);
        this.model.currentUrl = url;

        // Fill in and submit the login form with the guest account
        if(url.indexOf("/main/mobileToApps") != -1) {
            // The script first hands the two hidden form fields to the fms bridge, then fills in
            // the guest account and clicks the button; void(0) keeps the page from being replaced
            // by the script's result.
            webView.loadUrl("javascript:function ge(id){return document.getElementById(id);}" +
                    "window.fms.getKey(ge(\'__EVENTVALIDATION\').value,ge(\'__VIEWSTATE\').value);" +
                            "ge(\'txtUserName\').value=\'GUEST_USERNAME\';ge(\'txtPassword\').value=\'GUEST_PASSWORD\';" +
                                    "ge(\'OKButton\').click();void(0);");
            this.model.notifyStatus("訪客登入中，請稍候...");
        }

        if(url.indexOf("/main/S9901") != -1) {
            // redirectCount starts at 0, so only the first landing page load notifies; later loads
            // just raise the count.
            if(this.model.redirectCount <= 0) {
                this.model.notifyStatus("Guest");
            }

            ++this.model.redirectCount;
        }
    }
}
