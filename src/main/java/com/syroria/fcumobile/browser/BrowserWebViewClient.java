package com.syroria.fcumobile.browser;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;

import com.syroria.fcumobile.net.BaseRequest;
import com.syroria.fcumobile.net.GetRequest;

/**
 * Tracks page loads for the loader: shows and hides the progress bar, records the current url,
 * reports finished pages to the page listener and refreshes nav buttons when allowed. Document
 * links go to an outside app, and matching links are fetched with the login request's cookies to
 * find their real location first.
 */
final class BrowserWebViewClient extends WebViewClient {
	final BrowserLoader controller;
	
	BrowserWebViewClient(BrowserLoader browserLoader) {
		controller = browserLoader;
	}
	
	@Override
	public final void onLoadResource(WebView view, final String url) {
		super.onLoadResource(view, url);
		
		// Matches urls ending in .pdf, .ppt, .pptx, .doc, .docx or .apk after lowercasing, so
		// 'a/Notes.PDF' goes to an outside viewer.
		if(url.toLowerCase().matches(".*\\.(pdf|pptx?|docx?|apk)$")) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			// With no app able to view it, the link is left alone.
			try {
				controller.activity.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Log.w("CampusApp", "No viewer for " + url);
			}
		}
		else if(url.toLowerCase().matches(".*(pid.*/xid-\\d+_\\d+).*")) {
			// Reached for urls that contain 'pid' and later '/xid-' digits '_' digits, e.g.
			// '/pid-3/xid-120_1'. They are handled only when a login post has left a BaseRequest
			// in loginRequest.
			if(controller.loginRequest instanceof BaseRequest) {
				final BaseRequest client = (BaseRequest)controller.loginRequest;
				// The request runs on a worker thread; the viewer is started back on the UI thread.
				new Thread(new Runnable() {
					public final void run() {
						CookieStore store = client.getCookieStore();
						GetRequest request = new GetRequest(url);
						request.setCookieStore(store);
						// The handler turns off redirect following, so the redirect target is
						// taken from the response rather than fetched.
						request.setRedirectHandler(new RedirectLocationHandler(BrowserWebViewClient.this));
						request.execute();

						final Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(request.getRedirectLocation()));

						Bundle extraHeaders = new Bundle();
						// Builds 'a=1; b=2' from the shared store, dropping the trailing '; ', and
						// passes it as a header extra so a browser that reads it can reuse the
						// session.
						StringBuilder sb = new StringBuilder();
						for(Cookie c : store.getCookies()) {
							sb.append(String.format("%s=%s; ", c.getName(), c.getValue()));
						}
						extraHeaders.putString("Cookie",
							sb.toString().replaceAll("; $", ""));
						intent.putExtra("com.android.browser.headers", extraHeaders);

						controller.activity.runOnUiThread(new Runnable() {
							public final void run() {
								try {
									controller.activity.startActivity(intent);
								} catch (ActivityNotFoundException e) {
									Log.w("CampusApp", "No viewer for " + intent.getDataString());
								}
							}
						});
					}
				}).start();
			}
		}
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		   super.onPageFinished(view, url);
		   if (controller.progressBar != null) {
			   controller.progressBar.setVisibility(View.INVISIBLE);
		   }
		   if(controller.pageListener != null)
			   controller.pageListener.onPageLoaded(view, url);
		   
		   Log.d("CampusApp", "PageFinished url:" + url);
		   controller.currentUrl = url;
		   if(controller.updateNavOnLoad)
			   controller.updateNavButtons();
		   
		   // For this one published document page, removes its header and footer, recolours the
		   // background and removes every script element.
		   if(url.equals("https://docs.google.com/document/pub?id=1h-n9yRMeRkNeSTuU8vBFrvz44N-Mv-oiCh27SQrfOBA")) {
			   view.loadUrl("javascript:tag=document.getElementById('header').parentElement.removeChild(document.getElementById('header'));void(0);");
			   view.loadUrl("javascript:tag=document.getElementById('footer').parentElement.removeChild(document.getElementById('footer'));void(0);");
			   // Scripts are removed from the last index down because the tag list is live and
			   // shrinks as elements go.
			   view.loadUrl("javascript:tag=document.body.setAttribute('bgcolor','#fff6f6');x=document.getElementsByTagName('script');var i=x.length-1;while(i>=0){x[i].parentNode.removeChild(x[i]);i--;}void(0);");
		   }
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		Log.d("CampusApp", "onPageStarted url: "+url);
		if (controller.progressBar != null) {
			controller.progressBar.setVisibility(View.VISIBLE);
		}
		// Off after initializeWithoutMenu, which creates no toolbar buttons.
		if(controller.updateNavOnLoad)
			controller.updateNavButtons();
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
	   super.onReceivedError(view, errorCode, description, failingUrl);
	   if (controller.progressBar != null) {
		   controller.progressBar.setVisibility(View.INVISIBLE);
	   }
	}
}
