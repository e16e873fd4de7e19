/*
 * Drives the portal pages in the hidden WebView by injecting JavaScript once each page finishes
 * loading, and it acts only on https pages of the portal host. On the login page it fills in and
 * submits the form. On a main page it walks the tree-view element, builds a JSON array of entries
 * with name, url and items, and hands it to the fms bridge.
 */
package com.syroria.fcumobile.app.myfcu;

import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

final class PageFinishedClient extends WebViewClient {
	
	final InfoAppsLoader loader;
	
	PageFinishedClient(InfoAppsLoader loader){
		this.loader = loader;
	}
	
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		Log.d("TAG", url);
		if (!isPortalPage(url)) {
			return;
		}
		// On the login page, the first time only, the script passes both form tokens to getKey,
		// fills the upper-cased username and the password, and clicks login.
		if (url.indexOf("/main/infologin") != -1 && loader.retryCount++ <= 0) {
			// JSONObject.quote turns the username and the password into JavaScript string
			// literals, so quotes or backslashes in them do not break the script. retryCount++
			// compares the old value: 0 passes and becomes 1, and every later load sees 1 or more.
			view.loadUrl("javascript:function ge(id){return document.getElementById(id);}" + "window.fms.getKey(ge('__EVENTVALIDATION').value,ge('__VIEWSTATE').value);" + "ge('txtUserName').value="
					+ JSONObject.quote(loader.prefs.getNid().toUpperCase()) + ";" + "ge('txtPassword').value=" + JSONObject.quote(loader.prefs.getPassword()) + ";" + "ge('OKButton').click();" + "void(0);");
			Log.d("TAG", "loadUrl(1)...登入中，請稍候...!!");
			loader.notifyStatus("登入中，請稍候...");
		}

		if (url.indexOf("/main/webClientMain") != -1) {
			Log.d("TAG", "loadUrl(2)!!");
			// A link whose href begins with javascript: gets no url, so InfoAppsItem later drops
			// it when it appears as a child.
			view.loadUrl("javascript:function walk(node,j){var a,o;for(var i in node){if(node[i].tagName=='TABLE'){o={};a=node[i].getElementsByTagName('a');if(a.length>0){a=a[a.length-1];o.name=a.textContent;if(!/^\\s*javascript:/i.test(a.href))o.url=a.href;j.push(o);}}else if(node[i].tagName=='DIV'){o.items=[];walk(node[i].childNodes, o.items);}}}json=[];walk(document.getElementById('tView').childNodes, json);window.fms.sendMenuJsonCallback(JSON.stringify(json));void(0);");
		}
	}

	private static boolean isPortalPage(String url) {
		if (url == null) {
			return false;
		}
		final Uri uri = Uri.parse(url);
		return "https".equalsIgnoreCase(uri.getScheme())
				&& "portal.school.example".equalsIgnoreCase(uri.getHost());
	}
}
