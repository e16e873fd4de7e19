/*
 * Logs in with the guest account over HTTP on a worker thread and passes the resulting cookies to
 * the model's cookie store, syncing them for the apps host. It then opens the guest page in a
 * WebView on the same thread. The cookies are copied even when execute threw.
 */
package com.syroria.fcumobile.app.message;

import android.os.Looper;
import android.util.Log;

import com.syroria.fcumobile.net.UrlConnectionRequest;

final class GuestLoginRunnable implements Runnable {
    final AppsLoginModel model;

    GuestLoginRunnable(AppsLoginModel appslogin_model) {
        super();
        this.model = appslogin_model;
    }

    @Override
    public final void run() {
        Log.d("TAG", "NewMessageModel.without_login run!!");
        UrlConnectionRequest request =
                new UrlConnectionRequest("https://apps.campus.example/main/mobileToApps.aspx?code=APP_CODE&type="+(this.model.layoutType), 0);
        request.addParam("txtUserName", "GUEST_USERNAME");
        request.addParam("txtPassword", "GUEST_PASSWORD");
        // Redirects are not followed, so the cookies come from the login response itself.
        request.setRedirectHandler(new GuestRedirectHandler(this));
        try {
            request.execute();
            Log.d("TAG", "Response Text: " + request.getResponseBody());
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        this.model.cookieStore.setCookieStrings(request.getCookies());
        this.model.cookieStore.syncCookies("apps.campus.example");

        // The WebView needs a looper on this thread
        Looper.prepare();
        this.model.loadGuestPage();
        Looper.myLooper();
        // loop blocks this thread to serve the WebView, so run does not return while the loop is
        // running.
        Looper.loop();
    }
}
