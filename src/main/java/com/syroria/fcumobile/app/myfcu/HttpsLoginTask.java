/*
 * Background login to the apps site that posts the stored user ID, password and saved form state,
 * then branches on where the server redirected. A redirect to one of the two main pages counts as
 * success: the response cookies go into the shared session, the cached menu JSON is turned into
 * course groups, and the owner is told to show the course view. Any other redirect reports failure
 * and falls back to loading the web login page.
 */
package com.syroria.fcumobile.app.myfcu;

import android.os.Looper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;

import com.syroria.fcumobile.net.UrlConnectionRequest;
import com.syroria.fcumobile.preference.PreferenceKey;

final class HttpsLoginTask implements Runnable {
    final MyCourseModel owner;

    HttpsLoginTask(MyCourseModel owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Log.d("TAG", "loginApps_https run!!");
        UrlConnectionRequest request = new UrlConnectionRequest("https://apps.campus.example/main/mobileToApps.aspx?code=A320201&type="
                + this.owner.urlType, 0);
        request.addParam("txtUserName", this.owner.preferences.getNid());
        request.addParam("txtPassword", this.owner.preferences.getPassword());
        request.addParam("OKButton", "login");
        // These two values come from the preferences that InfoJsBridge.getKey fills from the login
        // page's hidden fields.
        request.addParam("__EVENTVALIDATION", this.owner.preferences.getString(PreferenceKey.EVENTVALIDATION));
        request.addParam("__VIEWSTATE", this.owner.preferences.getString(PreferenceKey.VIEWSTATE));
        request.setRedirectHandler(new CourseHttpsLoginRedirectHandler(this));
        try {
            request.execute();
            Log.d("TAG", "Response Text: " + request.getResponseBody());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (!request.getRedirectLocation().equals("/main/webClientMainFlow.aspx") && !request.getRedirectLocation().equals("/main/webClientMain.aspx")) {
            Log.d("TAG", "not equals...");
            this.owner.showStatus("載入資料失敗，請稍候...");
            // Gives this worker thread a message queue before loadWebPage; Looper.loop then blocks
            // the thread while it handles messages, and prepare throws if the thread already has a
            // Looper.
            Looper.prepare();
            this.owner.loadWebPage();
            Looper.myLooper();
            Looper.loop();
        } else {
            Log.d("TAG", "equals...");
            this.owner.session.setCookieStrings(request.getCookies());
            this.owner.session.syncCookies("apps.campus.example");

            Log.d("TAG", "Transmit!!");
            InfoAppsItem newItem;
            try {
                JSONArray array = new JSONArray(this.owner.preferences.getString(PreferenceKey.INFO_APPS_LIST));
                // Each element of the cached array becomes one group; a JSON error stops the loop
                // but keeps the groups already added.
                for (int i = 0; i < array.length(); ++i) {
                    newItem = new InfoAppsItem(array.getJSONObject(i), 0);
                    this.owner.courseGroups.add(newItem);
                }
                Log.d("TAG", "Action!!!!!!!!!!");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The browser opens the page the login redirected to, with the synced session cookies.
            this.owner.currentUrl = "https://apps.campus.example" + request.getRedirectLocation();
            this.owner.showStatus("course_flag");
        }
    }
}
