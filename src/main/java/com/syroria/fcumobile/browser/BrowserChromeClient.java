/*
 * Replaces the web view's script dialogs with native alert and confirm dialogs on the loader's
 * activity, each answering the script through its JsResult. It also re-installs window.open and
 * window.close overrides whenever a page title arrives.
 */
package com.syroria.fcumobile.browser;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class BrowserChromeClient extends WebChromeClient {
	final BrowserLoader controller;
	
	BrowserChromeClient(BrowserLoader browserLoader) {
		controller = browserLoader;
	}

    @Override
    public final boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
      // Not cancelable, so the back key can't dismiss it without an answer; OK confirms the result
      // and lets the script resume.
      new AlertDialog.Builder(controller.activity)
          .setTitle("Alert")
          .setMessage(message)
          .setCancelable(false)
          .setPositiveButton(android.R.string.ok, new JsAlertOkListener(this, result))
          .create().show();

      return true;
    }
    
    @Override
    public final boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
    	// OK confirms the script's confirm() call; Cancel and the back key cancel it.
    	new AlertDialog.Builder(controller.activity)
        .setTitle("Confirm")
        .setMessage(message)
        .setPositiveButton(android.R.string.ok, new JsConfirmOkListener(this, result))
        .setNegativeButton(android.R.string.cancel, new JsConfirmCancelListener(this, result))
        .setOnCancelListener(new JsConfirmCancelListener(this, result))
        .create().show();
        
        return true;
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        view.loadUrl("javascript:window.open=function(url){window.android_popup.openWindow(window.location.href.replace(/\\/[^\\/]*$/, '/')+url);};window.close=function(){window.android_popup.closeWindow()};void(0);");
        super.onReceivedTitle(view, title);
    }
    
}
