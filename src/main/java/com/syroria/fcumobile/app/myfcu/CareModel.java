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

/**
 * Observable that drives the login to the apps site and holds the info-app groups; observers get a
 * status string, and "care_flag" when the main page is reached or the direct login succeeds.
 */
public final class CareModel extends Observable {

    /** The activity. */
    private Activity activity;

    /** The cookies. */
    CookieSyncer cookies;

    /**
     * Two days in milliseconds: 1000 * 60 * 60 * 24 * 2 = 172,800,000. The first factor is cast to
     * long, so the product is computed in long arithmetic.
     */
    private final long expireMillis = (long) 1000 * 60 * 60 * 24 * 2;

    /** The groups. */
    ArrayList groups;

    /** The prefs. */
    NidPreference prefs;

    /** The wv. */
    public WebView webView;

    String currentUrl;

    private Runnable loginTask = new CareLoginTask(this);

    int retryCount = 0;

    // 大螢幕為2，其餘為1
    private int screenSizeLevel = 0;

    /**
     * Instantiates a new care model.
     * 
     * @param activity the activity
     */
    public CareModel(final Activity activity) {
        this.activity = activity;
        groups = new ArrayList();
        this.prefs =
                (NidPreference) new PreferenceFactory(activity).getPreference(
                        PreferenceScope.NID);
        // 叫Cookie同步類別清空cookie
        this.cookies = new CookieSyncer(activity);
        // Clears session cookies so each model starts without a leftover login session.
        this.cookies.clearSessionCookies();
        // The mask keeps only the size bits; large and xlarge screens give 2, small and normal
        // give 1.
        if ((activity.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            this.screenSizeLevel = 2;
        } else {
            this.screenSizeLevel = 1;
        }
    }

    // 讓同套件的類別可以呼叫
    @Override
    protected synchronized void setChanged() {
        // notifyObservers sends nothing unless this ran first, so CareStatusNotifier calls it before
        // notifying.
        super.setChanged();
    }

    // 讓同套件的類別可以呼叫
    @Override
    protected synchronized void clearChanged() {
        super.clearChanged();
    }

    /**
     * Gets the base url.
     * 
     * @return the base url
     */
    public final String getBaseUrl() {
        String[] baseUrl = currentUrl.split("/main/");
        Log.d("TAG", baseUrl[0]);
        return baseUrl[0];
    }

    /**
     * 取得子節點
     * 
     * @param groupPosition 第幾群組
     */
    public final InfoAppsItem getChild(final int groupPosition, final int childPosition) {
        return ((InfoAppsItem) getChildList(groupPosition)
                .get(childPosition));
    }

    /**
     * 回傳子節點物件串列
     * 
     * @param groupPosition 第幾群組
     */
    public final ArrayList getChildList(final int groupPosition) {
        // Throws for a position outside the group list.
        return ((InfoAppsItem) this.groups.get(groupPosition)).getChildren();
    }

    /**
     * 取得群組
     * 
     * @param groupPosition 第幾群組
     */
    public final InfoAppsItem getGroup(final int groupPosition) {
        return ((InfoAppsItem) this.groups.get(groupPosition));
    }

    /**
     * 回傳群組數量
     */
    public final int getGroupCount() {
        return this.groups.size();
    }

    /**
     * Load info apps.
     */
    public final void loadInfoApps() {
        // Without a saved account nothing is loaded; observers only get the prompt.
        if (!this.prefs.isConfigured()) {
            notifyStatus("請先設定您的 NID");
            return;
        }
        // With no cached list, or once the stored expiry time has passed, go through the web login
        // page; otherwise post the login directly with the saved form keys.
        if (this.prefs.getString(PreferenceKey.INFO_APPS_LIST) == null
                || new Date().getTime() > this.prefs.getLong(PreferenceKey.INFO_APPS_EXPIRE)) {
            Log.d("TAG", "pref.getString...");

            loadLoginPage();// 讀取登入頁面
            return;
        }
        // Runs on a new thread so the network login stays off the caller's thread.
        new Thread(this.loginTask).start();
        Log.d("TAG", "登入中，請稍候...");
        notifyStatus("登入中，請稍候...");
    }

    /**
     * Load login page.
     */
    public final void loadLoginPage() {
        Log.d("TAG", "requestUpdate...讀取中，請稍候...");
        notifyStatus("讀取中，請稍候...");// 更新狀態顯示
        // A new WebView is built on every call, and its login page may be filled in once.
        retryCount = 0;
        webView = new WebView(activity);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(true);
        webView.getSettings().setBlockNetworkImage(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        // JavaScript must be on for the injected login script and the bridge callback.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSaveFormData(true);
        webView.getSettings().setSavePassword(false);
        webView.setWebViewClient(new CareUrlOverrideClient(this));
        webView.setWebViewClient(new CareSslErrorClient(this));
        webView.setWebViewClient(new CarePageFinishedClient(this));
        // Exposes getKey to page script as window.fms.
        webView.addJavascriptInterface(new JsBridge(this),
                JsBridge.interfaceName);
        Log.d("TAG", "setWebView...讀取中，請稍候...");
        webView.loadUrl("https://apps.fcu.edu.tw/main/infologin.aspx");
        Log.d("TAG", "loadUrl...請稍候...");
    }

    /**
     * 發送更新訊息
     * 
     * @param message the message
     */
    void notifyStatus(final String message) {
        // Observers are always notified on the UI thread, whatever thread calls this.
        activity.runOnUiThread(new CareStatusNotifier(this, message));
    }
}
