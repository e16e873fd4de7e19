package com.syroria.fcumobile.app.myfcu;

import android.app.Activity;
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
 * Observable that drives the apps login. Observers receive status strings, or "exam_flag" once the
 * exam page is reached or the direct login succeeds.
 */
public final class AppsLoginModel extends Observable {
	private Activity activity;
	private Runnable loginTask;
	
	ArrayList menuNodes;
	NidPreference preferences;
	CookieSyncer session;
	
	String url;
	public WebView webView;
	
	private final long cacheTtlMillis = 1000 * 60 * 60 * 24 * 2;
	
	public AppsLoginModel(Activity activity) {
		loginTask = new ExamAppsLoginTask(this);
		
		this.activity = activity;
		menuNodes = new ArrayList();
		
		PreferenceFactory factory = new PreferenceFactory(activity);
		preferences = (NidPreference) factory.getPreference(PreferenceScope.NID);
		
		session = new CookieSyncer(activity);
		session.clearSessionCookies();
	}
	
	// 讓同一套件的通知工作可以呼叫
	@Override
	protected synchronized void setChanged() {
		super.setChanged();
	}
	
	@Override
	protected synchronized void clearChanged() {
		super.clearChanged();
	}
	
	/**
	 * Observers are always notified on the UI thread, so this may be called from worker threads.
	 */
	final void showStatus(String message) {
		activity.runOnUiThread(new NotifyMessageTask(this, message));
	}
	
	/**
	 * Without an NID only a status is shown. A missing cached list or a passed expiry time goes
	 * through the WebView login page. Otherwise the stored form tokens are posted directly on a
	 * background thread.
	 */
	public final void login() {
		if (!preferences.isConfigured()) {
			showStatus("請先設定您的 NID");
			return;
		}
		if (preferences.getString(PreferenceKey.INFO_APPS_LIST) == null ||
		new Date().getTime() > preferences.getLong(PreferenceKey.INFO_APPS_EXPIRE))
			loadLoginPage();
		else {
			new Thread(loginTask).start();
			showStatus("登入中，請稍候...");
		}
	}
	
	/**
	 * Counts finished page loads. ExamLoginPageClient acts only on counts 0 and 1.
	 */
	int loadCount = 0;
	
	/**
	 * Creates a new WebView on every call, so the calling thread needs a Looper. The script
	 * injected by ExamLoginPageClient reaches LoginJsInterface under the name "fms".
	 */
	public final void loadLoginPage() {
		showStatus("讀取中，請稍候...");
		webView = new WebView(activity);
		
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setAllowFileAccess(true);
	    webView.getSettings().setAllowFileAccessFromFileURLs(false);
		
		webView.getSettings().setBlockNetworkImage(true);
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSaveFormData(true);
		webView.getSettings().setSavePassword(false);
	    
	    webView.setWebViewClient(new UrlLoadingClient(this));
	    webView.setWebViewClient(new ExamSslErrorClient(this));
	    webView.setWebViewClient(new ExamLoginPageClient(this));
	    
	    webView.addJavascriptInterface(new LoginJsInterface(this), LoginJsInterface.interfaceName);
	    
		webView.loadUrl("https://apps.university.example/main/mobileToApps.aspx?code=A3501");
	}

	/**
	 * Returns the last URL reported finished by ExamLoginPageClient, or null before any page has
	 * finished.
	 */
	public final String getUrl() {
		String url = this.url;
		Log.d("TAG", "getUrl: " + url);
		
		return url;
	}
}
