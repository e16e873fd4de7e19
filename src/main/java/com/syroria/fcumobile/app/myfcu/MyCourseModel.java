/*
 * Drives the course menu login and holds its state for observers. loadCourses picks one of three
 * paths: a status message when no NID is set, a background HttpsLoginTask while the cached app
 * list is still valid, or otherwise a WebView that loads the apps login page with the fms bridge.
 * The package-private fields (currentUrl, session, courseGroups, preferences, pageCount, urlType)
 * are shared with the package's tasks and clients. Status text reaches observers through
 * showStatus on the UI thread, and courseGroups backs the expandable list accessors by position.
 */
package com.syroria.fcumobile.app.myfcu;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Date;
import java.util.Observable;

import com.syroria.fcumobile.net.CookieSyncer;
import com.syroria.fcumobile.preference.NidPreference;
import com.syroria.fcumobile.preference.PreferenceFactory;
import com.syroria.fcumobile.preference.PreferenceKey;
import com.syroria.fcumobile.preference.PreferenceScope;

public final class MyCourseModel extends Observable {
    public WebView webView;
    String currentUrl;
    CookieSyncer session;
    ArrayList courseGroups;
    NidPreference preferences;
    private final long expiryMillis = 24 * 60 * 60 * 1000 * 2;
    int pageCount = 0;
    int urlType = 0;
    private Activity activity;
    /**
     * The same Runnable instance is reused, so each loadCourses call on the cache path starts a
     * new Thread around it.
     */
    private Runnable httpsLoginTask = new HttpsLoginTask(this);
    private Runnable webLoginTask = new LoginTask(this);

    public MyCourseModel(Activity activity) {
        this.activity = activity;
        this.courseGroups = new ArrayList();
        preferences = (NidPreference) new PreferenceFactory(activity).getPreference(PreferenceScope.NID);
        this.session = new CookieSyncer(activity);
        this.session.clearSessionCookies();

        // Masking screenLayout gives the size class. Large and xlarge compare at or above LARGE
        // and get type 2, while small, normal and undefined get type 1.
        boolean largeScreen = (this.activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        if(largeScreen) {
            urlType = 2;
        }
        else {
            urlType = 1;
        }
    }

    // Overridden so the notifier in this package can flag changes.
    @Override
    protected synchronized void setChanged() {
        super.setChanged();
    }

    @Override
    protected synchronized void clearChanged() {
        super.clearChanged();
    }

    public final void loadCourses() {
        if (!this.preferences.isConfigured()) {
            this.showStatus("請先設定您的 NID");
        } else if (this.preferences.getString(PreferenceKey.INFO_APPS_LIST) != null && new Date()
                .getTime() <= this.preferences.getLong(PreferenceKey.INFO_APPS_EXPIRE)) {
            // This path needs both a stored app list and the current time at or before the stored
            // expiry. A missing list or a past expiry falls through to the web login below.
            new Thread(httpsLoginTask).start();
            Log.d("TAG","登入中，請稍候...");
            this.showStatus("登入中，請稍候...");
        } else {
            Log.d("TAG","pref.getString...");
            loadWebPage();
        }
    }

    void showStatus(String msg) {
        // runOnUiThread runs the notifier at once when already on the UI thread and otherwise
        // posts it, so worker threads can also report status.
        this.activity.runOnUiThread(new ObserverNotifier(this, msg));
    }

    public final int getGroupCount() {
        return courseGroups.size();
    }
    
    public final InfoAppsItem getGroup(int groupPosition) {
        return ((InfoAppsItem)courseGroups.get(groupPosition));
    }
    
    public final InfoAppsItem getChild(int groupPosition, int childPosition) {
        // A group or child position out of range throws IndexOutOfBoundsException from the lists.
        return ((InfoAppsItem) getChildren(groupPosition).get(childPosition));
    }

    public final ArrayList getChildren(int groupPosition) {
        return ((InfoAppsItem) courseGroups.get(groupPosition)).getChildren();
    }

    public final String getUrl() {
        String url;
        url = this.currentUrl;
        Log.d("TAG", "getUrl: " + url);
        return url;
    }

    public final void loadWebPage() {
        Log.d("TAG", "requestUpdate...讀取中，請稍候...");
        this.showStatus("讀取中，請稍候...");
        // Each call builds a new WebView and replaces the field's earlier one. Creating it needs a
        // thread with a Looper.
        this.webView = new WebView(this.activity);
        this.webView.getSettings().setAllowFileAccess(true);
        this.webView.getSettings().setAllowFileAccessFromFileURLs(false);
        this.webView.getSettings().setBlockNetworkImage(true);
        this.webView.getSettings().setLoadsImagesAutomatically(true);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setSaveFormData(true);
        this.webView.getSettings().setSavePassword(false);
        this.webView.setWebViewClient(new UrlOverrideClient(this));
        this.webView.setWebViewClient(new SslErrorClient(this));
        this.webView.setWebViewClient(new LoginPageClient(this));
        // The page's script reaches InfoJsBridge as window.fms.
        this.webView.addJavascriptInterface(new InfoJsBridge(this), "fms");
        Log.d("TAG", "setWebView...讀取中，請稍候...");
        // The urlType chosen in the constructor fills the type parameter, so a large screen loads
        // the page with type=2.
        this.webView.loadUrl("https://apps.campus.example/main/mobileToApps.aspx?code=A320201&type=" + this.urlType);
        Log.d("TAG", "loadUrl...請稍候...");
    }
}
