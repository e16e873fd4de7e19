/*
 * Worker-thread half of the login post started by BrowserLoader.startVerifiedPost. It executes the
 * session request and, on status 200 or 302, optionally syncs its cookies and lets the verifier
 * pick the success or failure url for the options. In every case the connection is closed and
 * finishTask runs on the UI thread to load that url.
 */
package com.syroria.fcumobile.browser;

import android.util.Log;

import org.apache.http.HttpStatus;

import com.syroria.fcumobile.net.CookieSyncer;

final class PostRequestTask implements Runnable {
	final BrowserLoader controller;
	
	PostRequestTask(BrowserLoader browserLoader) {
		controller = browserLoader;
	}
	
	@Override
	public final void run() {
		try {
	        controller.loginRequest.execute();
	        int statusCode = controller.loginRequest.getStatusCode();
	        Log.d("CampusApp", statusCode+"");
	        // Any other status, or an exception, leaves the options' url unchanged, so the
	        // original content loads.
	        if(statusCode==HttpStatus.SC_OK || statusCode==HttpStatus.SC_MOVED_TEMPORARILY) {
	        	if(controller.session.hasCookies()) {
	        		final CookieSyncer cs = new CookieSyncer(controller.activity);
	        		cs.setHttpClient(controller.loginRequest.getHttpClient());
	        		cs.setCookieStrings(controller.loginRequest.getCookies());
	        		cs.syncCookies(controller.session.getCookieKey());
	        	}
	        	String responseBody = controller.loginRequest.getResponseBody();
	        	UrlFilter verifier = controller.session.getVerifier();
	        	controller.loginRequest.getRedirectLocation();
	            if(verifier.verify(responseBody)) {
	            	controller.options.setUrl(controller.session.getSuccessUrl());
	            	Log.d("CampusApp", "Verify Ok");
	            }
	            else {
	            	controller.options.setUrl(controller.session.getFailureUrl());
	            	Log.d("CampusApp", "Verify failed");
	            }
	        }
		} catch(Exception e) {
			Log.e("CampusApp", "WebBrowser postRequest Exception: "+e);
		} finally {
			controller.loginRequest.disconnect();
			// Posted back because loading and dismissing the dialog touch views on the UI thread.
			controller.activity.runOnUiThread(controller.finishTask);
		}
	}
}
