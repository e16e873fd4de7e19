/*
 * Cuts each loaded page down to its main content and restyles it.
 */
package com.syroria.fcumobile.app.library;

import android.webkit.WebView;

import com.syroria.fcumobile.browser.PageCallback;

final class ServiceInfoPageCallback implements PageCallback {
	final ServiceInfoActivity activity;
	
	ServiceInfoPageCallback(ServiceInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onPageLoaded(WebView webview, String url) {
		// Removes the breadcrumb box if present, then replaces the body with the 'center' element
		// or else the first 'post' element; the final void(0) stops the javascript: URL from
		// replacing the page with a result.
		webview.loadUrl("javascript:"
			+"d=document;"
			+"fmsObj=d.getElementById('box-breadcrumb');"
			+"if(fmsObj)fmsObj.parentNode.removeChild(fmsObj);"
			+"fmsObj=d.getElementById('center')||d.getElementsByClassName('post')[0];"
			+"d.body.innerHTML=fmsObj.innerHTML;"
			+"d.body.style.textAlign='left';"
			+"d.body.style.backgroundColor='#ECECE7';"
			+"d.body.style.margin='20px';"
			+"void(0);");
	}
}
