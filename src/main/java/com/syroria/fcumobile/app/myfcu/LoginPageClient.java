/*
 * Watches pages finishing in the login WebView and counts them in the owner's pageCount. On the
 * first page, if it is the mobile login page served over https by the apps host, it injects script
 * that saves the form state through the fms bridge, fills in the credentials and submits the form.
 */
package com.syroria.fcumobile.app.myfcu;

import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class LoginPageClient extends WebViewClient {
    final MyCourseModel owner;

    LoginPageClient(MyCourseModel owner) {
        this.owner = owner;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Log.d("TAG",this.owner.pageCount + " / " + "login: " + url);
        this.owner.currentUrl = url;

        if (this.owner.pageCount <= 0 && url.indexOf("/main/mobileToApps") != -1 && isLoginHost(url)) {
            view.loadUrl("javascript:function ge(id){return document.getElementById(id);}window.fms" +
                    ".getKey(ge('__EVENTVALIDATION').value,ge('__VIEWSTATE').value);ge('txtUserName').value='" + escapeJs(this.owner.preferences
                    .getNid().toUpperCase()) + "';ge('txtPassword').value='" + escapeJs(this.owner.preferences.getPassword()) + "';ge('OKButton').click();void(0);");
            this.owner.showStatus("登入中，請稍候...");
        }

        // The second finished page sees pageCount 1; if its URL holds the course page path, the
        // owner switches to the course view.
        if (this.owner.pageCount == 1 && url.indexOf("/main/S3202") != -1) {
            this.owner.showStatus("course_flag");
        }

        this.owner.pageCount++;
    }

    // Whether the page was served over https by the apps host.
    private static boolean isLoginHost(String url) {
        Uri uri = Uri.parse(url);
        return "https".equalsIgnoreCase(uri.getScheme())
                && "apps.campus.example".equalsIgnoreCase(uri.getHost());
    }

    // Escapes a value for use inside a single-quoted JavaScript string.
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first so the ones added before quotes are not doubled again; for
        // a'b followed by one backslash, the result is a, backslash, quote, b, then two
        // backslashes.
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }
}
