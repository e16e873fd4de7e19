/*
 * Runs the login to the campus apps site and reports progress to its Observable observers as
 * status strings. login picks one of three paths: a guest login thread when no account is
 * configured, a direct HTTP login thread while a cached apps list has not expired, or otherwise a
 * WebView that loads the login page. The runnables and WebView clients in this package write
 * currentUrl, menuItems and redirectCount back into this model. Every status goes through
 * notifyStatus, which posts it to the UI thread.
 */
package com.syroria.fcumobile.app.message;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;
import android.webkit.WebView;

import com.syroria.fcumobile.net.CookieSyncer;
import com.syroria.fcumobile.preference.NidPreference;
import com.syroria.fcumobile.preference.PreferenceFactory;
import com.syroria.fcumobile.preference.PreferenceKey;
import com.syroria.fcumobile.preference.PreferenceScope;

import java.util.ArrayList;
import java.util.Date;
import java.util.Observable;

public final class AppsLoginModel extends Observable {
    /**
     * Last page address, set by a WebView client or after a successful HTTP login, and read
     * through getUrl.
     */
    String currentUrl;
    CookieSyncer cookieStore;
    private Runnable guestLoginRunnable;
    private Runnable appsLoginRunnable;
    private Activity activity;
    /**
     * 1 for small and normal screens and 2 for large and xlarge; sent as the type query parameter
     * of every login request.
     */
    int layoutType;
    ArrayList<AppMenuItem> menuItems;
    NidPreference nidPreferences;
    /**
     * Counts finished loads of the guest landing page, so GuestWebViewClient reports the Guest
     * status only once.
     */
    int redirectCount;
    private final long sessionTtl;
    public WebView webView;

    public AppsLoginModel(Activity activity) {
        super();
        this.sessionTtl = 172800000;
        this.redirectCount = 0;
        this.layoutType = 0;
        this.guestLoginRunnable = new GuestLoginRunnable(this);
        this.appsLoginRunnable = new AppsLoginRunnable(this);
        this.activity = activity;
        this.menuItems = new ArrayList();
        this.nidPreferences = (NidPreference)new PreferenceFactory(activity)
                .getPreference(PreferenceScope.NID);
        this.cookieStore = new CookieSyncer(activity);
        // Session cookies are dropped before any login, so each model starts from a fresh session.
        this.cookieStore.clearSessionCookies();
        // Large and xlarge screens get layout type 2
        if((activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            this.layoutType = 2;
        }
        else {
            this.layoutType = 1;
        }
    }

    // Lets StatusNotifyRunnable in this package call them
    @Override
    protected synchronized void setChanged() {
        super.setChanged();
    }

    @Override
    protected synchronized void clearChanged() {
        super.clearChanged();
    }

    /**
     * Posting to the UI thread lets worker threads and WebView callbacks report status while
     * observers always run on the UI thread.
     */
    final void notifyStatus(String status) {
        this.activity.runOnUiThread(new StatusNotifyRunnable(this, status));
    }

    public final void login() {
        if(!this.nidPreferences.isConfigured()) {
            new Thread(this.guestLoginRunnable).start();
            this.notifyStatus("訪客登入中，請稍候...");
        }
        else {
            // The cached list is used only while the stored expiry, in milliseconds, is at or
            // after now; e.g. expiry 5000 with now 4000 takes the HTTP path, while now 6000 falls
            // back to the login page.
            if(this.nidPreferences.getString(PreferenceKey.INFO_APPS_LIST) != null &&
                    new Date().getTime() <= this.nidPreferences.getLong(PreferenceKey.INFO_APPS_EXPIRE)) {
                new Thread(this.appsLoginRunnable).start();
                this.notifyStatus("登入中，請稍候...");
            }
            else {
                this.loadLoginPage();
            }
        }
    }

    public final void loadLoginPage() {
        this.notifyStatus("讀取中，請稍候...");
        // Each call builds a fresh WebView and replaces the one held in webView. JavaScript is
        // enabled because the page clients inject scripts that call back through the fms bridge.
        this.webView = new WebView(this.activity);
        this.webView.getSettings().setAllowFileAccess(true);
        this.webView.getSettings().setAllowFileAccessFromFileURLs(true);
        this.webView.getSettings().setBlockNetworkImage(true);
        this.webView.getSettings().setLoadsImagesAutomatically(true);

        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setSaveFormData(true);
        this.webView.getSettings().setSavePassword(false);
        this.webView.setWebViewClient(new LoadUrlClient(this));
        this.webView.setWebViewClient(new SslErrorCancelClient(this));
        this.webView.setWebViewClient(new LoginPageClient(this));
        // Exposes LoginKeyBridge to page scripts as window.fms, the object on which the injected
        // login script calls getKey.
        this.webView.addJavascriptInterface(new LoginKeyBridge(this), "fms");
        this.webView.loadUrl("https://apps.campus.example/main/mobileToApps.aspx?code=APP_CODE&type="+this.layoutType);
    }

    /**
     * Uses the same WebView setup as loadLoginPage, but here GuestWebViewClient fills in the guest
     * account once the login page finishes loading.
     */
    public final void loadGuestPage() {
        this.notifyStatus("訪客讀取中，請稍候...");
        this.webView = new WebView(this.activity);
        this.webView.getSettings().setAllowFileAccess(true);
        this.webView.getSettings().setAllowFileAccessFromFileURLs(true);
        this.webView.getSettings().setBlockNetworkImage(true);
        this.webView.getSettings().setLoadsImagesAutomatically(true);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setSaveFormData(true);
        this.webView.getSettings().setSavePassword(false);

        this.webView.setWebViewClient(new GuestWebViewClient(this));
        this.webView.addJavascriptInterface(new LoginKeyBridge(this), "fms");
        this.webView.loadUrl("https://apps.campus.example/main/mobileToApps.aspx?code=APP_CODE&type="+this.layoutType);
    }

    public final String getUrl() {
        String currentUrl=this.currentUrl;
        Log.d("TAG", "getUrl: " + currentUrl);
        return currentUrl;
    }

}
