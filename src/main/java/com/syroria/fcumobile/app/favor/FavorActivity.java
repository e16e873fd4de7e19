/*
 * Shows a fixed web page through BrowserLoader, sends store links on it to the market app via
 * PlayStoreRedirectClient, and lets the back key walk the page history.
 */
package com.syroria.fcumobile.app.favor;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.syroria.fcumobile.R;
import com.syroria.fcumobile.browser.BrowserDialog;
import com.syroria.fcumobile.browser.BrowserLoader;

public class FavorActivity extends Activity
{
	private BrowserLoader browserHelper;
	WebView webView;
	private BrowserDialog browser;
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
	    // Only defers to the superclass; nothing is reloaded here.
	    super.onConfigurationChanged(newConfig);
	}
	  
	@Override
	protected void onCreate(Bundle instance)
	{
		super.onCreate(instance);
		
		setContentView(R.layout.webbrowser);
		browser = new BrowserDialog(
				"http://203.0.113.10/android_apps/ios_apps2.html");
		browser.setTitle(getString(R.string.fcu_favor));
		browserHelper = new BrowserLoader(this, browser);
		browserHelper.initialize();
		
		webView = browserHelper.getWebView();
	    // This is set before loadContent so that links on the first page already pass through the
	    // redirect client.
	    webView.setWebViewClient(new PlayStoreRedirectClient(this));

		browserHelper.loadContent();
	}
	
	@Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
	     // Back goes to the previous page while history exists and consumes the key; otherwise the
	     // default handling applies, which finishes the activity.
	     if ((keyCode == KeyEvent.KEYCODE_BACK) && browserHelper.getWebView().canGoBack()) {
	    	 browserHelper.getWebView().goBack();
	         return true;
	     }

	     return super.onKeyDown(keyCode, event);
	 }
}
