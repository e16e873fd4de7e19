/*
 * Logs in with the stored account over plain HTTP on a worker thread, posting the stored hidden
 * form fields along with the user name and password. A redirect to one of the two main pages
 * counts as success: the HTTP client and cookies move into the model's cookie store, the cached
 * apps list becomes menu items, and the redirect target becomes currentUrl. Any other outcome
 * falls back to the WebView login page.
 */
package com.syroria.fcumobile.app.message;

import android.os.Looper;
import android.util.Log;

import com.syroria.fcumobile.net.UrlConnectionRequest;
import com.syroria.fcumobile.preference.PreferenceKey;

import org.json.JSONArray;
import org.json.JSONException;

final class AppsLoginRunnable implements Runnable {
    final AppsLoginModel model;

    AppsLoginRunnable(AppsLoginModel appslogin_model) {
        super();
        this.model = appslogin_model;
    }

    @Override
    public final void run() {
        Log.d("TAG", "NewMessageModel.loginApps_https run!!");
        UrlConnectionRequest request =
                new UrlConnectionRequest("https://apps.campus.example/main/mobileToApps.aspx?code=APP_CODE&type="+(this.model.layoutType), 0);
        request.addParam("txtUserName", this.model.nidPreferences.getNid());
        request.addParam("txtPassword", this.model.nidPreferences.getPassword());
        request.addParam("OKButton", "login");
        request.addParam("__EVENTVALIDATION", this.model.nidPreferences
                .getString(PreferenceKey.EVENTVALIDATION));
        request.addParam("__VIEWSTATE", this.model.nidPreferences.getString(
                PreferenceKey.VIEWSTATE));
        // The handler never follows redirects, so the location checked below is the one from the
        // login response itself.
        request.setRedirectHandler(new LoginRedirectHandler(this));
        try {
            request.execute();
            Log.d("TAG", "Response Text: " + request.getResponseBody());
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        // Any redirect target other than these two main pages is treated as a failed login.
        if(!request.getRedirectLocation().equals("/main/webClientMainFlow.aspx")

                && !request.getRedirectLocation().equals("/main/webClientMain.aspx")) {
            Log.d("TAG", "not equals...");
            this.model.notifyStatus("載入資料失敗，請稍候...");
            // The WebView needs a looper on this worker thread; Looper.loop blocks here, so return
            // is reached only after the loop ends.
            Looper.prepare();
            this.model.loadLoginPage();
            Looper.myLooper();
            Looper.loop();
            return;
        }

        Log.d("TAG", "equals...");

        // Handing over the client and cookies, and syncing them for the host, lets WebViews reuse
        // the logged-in session.
        this.model.cookieStore.setHttpClient(request.getHttpClient());
        this.model.cookieStore.setCookieStrings(request.getCookies());
        this.model.cookieStore.syncCookies("apps.campus.example");

        Log.d("TAG", "Transmit!!");
        try {
            // Items are appended at depth 0 to the model's list. If parsing fails, the items
            // already added stay, and the run still goes on to the success status.
            JSONArray menuItems = new JSONArray(this.model.nidPreferences
                    .getString(PreferenceKey.INFO_APPS_LIST));
            int i = 0;
            while(i < menuItems.length()) {
                this.model.menuItems.add(new AppMenuItem(menuItems.getJSONObject(i), 0));
                ++i;
            }


            Log.d("TAG", "Action!!!!!!!!!!");
        } catch(JSONException e) {
            e.printStackTrace();
        }

        // Opens the page the login redirected to, with the session cookies, as the other paths do
        this.model.currentUrl = "https://apps.campus.example" + request.getRedirectLocation();
        // Observers receive message_flag as the success status, after currentUrl and menuItems
        // have been set.
        this.model.notifyStatus("message_flag");
    }
}
