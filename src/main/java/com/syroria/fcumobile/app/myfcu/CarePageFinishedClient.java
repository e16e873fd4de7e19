package com.syroria.fcumobile.app.myfcu;

import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class CarePageFinishedClient extends WebViewClient {

    final CareModel model;

    CarePageFinishedClient(final CareModel model) {
        this.model = model;
    }

    // 跳脫放入js單引號字串中的文字
    private static String escapeJs(final String value) {
        // A null value passes through unchanged and would be concatenated into the script as the
        // text null.
        if (value == null) {
            return null;
        }
        // Backslashes are doubled before quotes are escaped; the other order would double the
        // backslash added for each quote. Example: a'b becomes a\'b.
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    /* (non-Javadoc)
     * @see android.webkit.WebViewClient#onPageFinished(android.webkit.WebView, java.lang.String)
     */
    @Override
    public final void onPageFinished(final WebView view, final String url) {
        Log.d("TAG", String.valueOf(this.model.retryCount) + " / login: " + url);
        this.model.currentUrl = url;
        // On the https login page of the apps host, the first time only (a refused login shows
        // it again): hand its form keys to the bridge, fill the saved account with the username
        // upper-cased, then submit.
        if (url.indexOf("/main/infologin") != -1 && isLoginHost(url) && this.model.retryCount++ <= 0) {
            // 狀態：載入登入頁面，等待輸入帳號密碼
            // 要求js輸出帳號密碼、並dom點擊
            final String js = "javascript:"
                    + "function ge(id){return document.getElementById(id);}"
                    + "window." + JsBridge.interfaceName
                    + ".getKey(ge('__EVENTVALIDATION').value,ge('__VIEWSTATE').value);"
                    + "ge('txtUserName').value='" + escapeJs(this.model.prefs.getNid().toUpperCase()) + "';"
                    + "ge('txtPassword').value='" + escapeJs(this.model.prefs.getPassword()) + "';"
                    + "ge('OKButton').click();"
                    + "void(0);";
            view.loadUrl(js);
            Log.d("TAG", "loadUrl(1)...登入中，請稍候...!!");
            this.model.notifyStatus("登入中，請稍候...");
        }
        // Reaching the main page sends "care_flag" to observers as the logged-in signal.
        if (url.indexOf("/main/webClientMain") != -1) {
        	this.model.notifyStatus("care_flag");
        }
    }

    // Whether the page was served over https by the apps host.
    private static boolean isLoginHost(final String url) {
        final Uri uri = Uri.parse(url);
        return "https".equalsIgnoreCase(uri.getScheme())
                && "apps.fcu.edu.tw".equalsIgnoreCase(uri.getHost());
    }
}
