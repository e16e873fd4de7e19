/*
 * Logs into the apps site directly by posting the saved NID, password and form keys to the login
 * page with redirects turned off, then checks where the server's redirect points. On a main-page
 * redirect it stores the returned cookies for the host, turns the cached INFO_APPS_LIST JSON into
 * groups of the model and sends care_flag; otherwise it reports failure and falls back to loading
 * the login page in a WebView.
 */
package com.syroria.fcumobile.app.myfcu;

import android.os.Looper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;

import com.syroria.fcumobile.net.UrlConnectionRequest;
import com.syroria.fcumobile.preference.PreferenceKey;

final class CareLoginTask implements Runnable {

    final CareModel model;

    CareLoginTask(final CareModel model) {
        this.model = model;
    }

    @Override
    public final void run() {
        Log.d("TAG", "loginApps_https run!!");
        // 透過url-connection對第一次的來源網頁，進行登入動作，以取得SESSION COOKIE
        final String targetUrl = "https://apps.fcu.edu.tw/main/infologin.aspx";
        final UrlConnectionRequest request = new UrlConnectionRequest(targetUrl, 0);

        request.addParam("txtUserName", this.model.prefs.getNid());
        request.addParam("txtPassword", this.model.prefs.getPassword());
        request.addParam("OKButton", "login");
        request.addParam("__EVENTVALIDATION", this.model.prefs
                .getString(PreferenceKey.EVENTVALIDATION));
        request.addParam("__VIEWSTATE", this.model.prefs
                .getString(PreferenceKey.VIEWSTATE));
        // Success is judged from the redirect location itself, so the redirect must not be
        // followed.
        request.setRedirectHandler(new CareNoRedirectHandler(this));// 設置不自動跳轉
        try {
            request.execute();
            Log.d("TAG", "Response Text: " + request.getResponseBody());
        } catch (final Exception e) {
            e.printStackTrace();
        }

        // 登入後驗證是否正確
        if (request.getRedirectLocation().equals(
                "/main/webClientMainFlow.aspx")
                || request.getRedirectLocation().equals("/main/webClientMain.aspx")) {
            // 登入成功，繼續處理
        } else {
            Log.d("TAG", "not equals...");
            this.model.notifyStatus("載入資料失敗，請稍候...");
            // prepare gives this worker thread a looper before loadLoginPage runs on it; loop then
            // keeps the thread handling messages, so the return below runs only once that loop
            // quits.
            Looper.prepare();
            this.model.loadLoginPage();// 讀取登入頁面
            Looper.myLooper();
            Looper.loop();
            return;
        }
        this.model.cookies.setCookieStrings(request.getCookies());
        this.model.cookies.syncCookies("apps.fcu.edu.tw");

        try {
            final JSONArray theData = new JSONArray(
                    this.model.prefs.getString(PreferenceKey.INFO_APPS_LIST));
            // Each array element is appended as one group; a parse error stops the loop and keeps
            // the groups already added.
            for (int i = 0; i < theData.length(); i++) {
                final InfoAppsItem item =
                        new InfoAppsItem(theData.getJSONObject(i), 0);
                this.model.groups.add(item);
            }
        } catch (final JSONException e) {
            // 處理下載到的資料格式jsonException
            e.printStackTrace();
        }
        // "care_flag" is sent after parsing whether or not it succeeded; the care page is on the
        // login host.
        this.model.currentUrl = targetUrl;
        this.model.notifyStatus("care_flag");
    }
}
