/*
 * Background login that posts the stored user ID, password and saved form state to the info login
 * page and judges success by the redirect target. On success the request's HTTP client is handed
 * to the shared session, its cookies are synced for the apps host, the cached menu JSON becomes
 * course groups, and a null status is sent. Otherwise a failure status is shown and the web login
 * page is loaded instead.
 */
package com.syroria.fcumobile.app.myfcu;

import android.os.Looper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;

import com.syroria.fcumobile.net.PostRequest;
import com.syroria.fcumobile.preference.PreferenceKey;

final class LoginTask implements Runnable {
    final MyCourseModel owner;

    LoginTask(MyCourseModel owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Log.d("TAG", "loginApps run!!");
        PostRequest request = new PostRequest("https://apps.campus.example/main/infologin.aspx");
        request.addParam("txtUserName", this.owner.preferences.getNid());
        request.addParam("txtPassword", this.owner.preferences.getPassword());
        request.addParam("OKButton", "login");
        request.addParam("__EVENTVALIDATION", this.owner.preferences.getString(PreferenceKey.EVENTVALIDATION));
        request.addParam("__VIEWSTATE", this.owner.preferences.getString(PreferenceKey.VIEWSTATE));
        request.setRedirectHandler(new CourseLoginRedirectHandler(this));
        request.execute();
        if (!request.getRedirectLocation().equals("/main/webClientMainFlow.aspx") && !request.getRedirectLocation().equals("/main/webClientMain.aspx")) {
            Log.d("TAG", "not equals...");
            this.owner.showStatus("載入資料失敗，請稍候...");
            // loadWebPage is called on this worker thread after the thread gets a Looper;
            // Looper.loop then keeps the thread serving its queue instead of returning.
            Looper.prepare();
            this.owner.loadWebPage();
            Looper.myLooper();
            Looper.loop();
        } else {
            Log.d("TAG", "equals...");
            this.owner.session.setHttpClient(request.getHttpClient());
            this.owner.session.syncCookies("apps.campus.example");

            Log.d("TAG", "Transmit!!");
            InfoAppsItem newItem;
            try {
                JSONArray array = new JSONArray(this.owner.preferences.getString(PreferenceKey.INFO_APPS_LIST));
                // The loop adds one group per array element; on a JSON error the groups added so
                // far remain.
                for (int i = 0; i < array.length(); ++i) {
                    newItem = new InfoAppsItem(array.getJSONObject(i), 0);
                    this.owner.courseGroups.add(newItem);
                }
                Log.d("TAG", "Action!!!!!!!!!!");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            this.owner.showStatus(null);
        }
    }
}
