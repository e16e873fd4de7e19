/*
 * Holds one login recipe for BrowserLoader.startVerifiedPost: the request to send, the stored
 * account preference that fills it, the verifier that judges the response, the pages to open on
 * success or failure, and whether cookies are synced afterwards. Callers add fields with
 * postPrimary, postSecondary and postData before the post runs, since PostRequestTask executes the
 * request as built.
 */
package com.syroria.fcumobile.browser;

import android.content.Context;
import android.util.Log;

import com.syroria.fcumobile.net.HttpRequest;
import com.syroria.fcumobile.net.PostRequest;
import com.syroria.fcumobile.net.UrlConnectionRequest;
import com.syroria.fcumobile.preference.NidPreference;
import com.syroria.fcumobile.preference.PreferenceFactory;
import com.syroria.fcumobile.preference.PreferenceScope;

public final class LoginPage {
	private HttpRequest connection;
	private NidPreference preference;
	private boolean hasCookies=false;
	private String cookieKey;
	private boolean uppercase = false;
	private int mask = 0xff;
	private UrlFilter verifier;
	private String successUrl;
	private String failureUrl;
	
	public LoginPage(Context context, String url, PreferenceScope scope) {
		Log.d("CampusApp", "url match https? "+url.matches("^https:\\/\\/.*"));
		if(url.matches("^https:\\/\\/.*")) {
			connection = new UrlConnectionRequest(url, 0);
			Log.d("CampusApp", "postRequest:MyHttpsConnection");
		}
		else {
			connection = new PostRequest(url);
			Log.d("CampusApp", "postRequest:MyPostRequest");
		}
		// The cast throws ClassCastException if the scope's preference isn't a NidPreference.
		preference = (NidPreference)
			new PreferenceFactory(context).getPreference(scope);
	}
	
	public final NidPreference getPreference() {
		return preference;
	}
	
	public final void setVerifier(UrlFilter filter) {
		verifier = filter;
	}
	
	/**
	 * Adds the account only when the preference is configured; otherwise the field is left out.
	 */
	public final void postPrimary(String key) {
		if(preference.isConfigured())
			connection.addParam(key,
				uppercase?preference.getNid().toUpperCase():preference.getNid()
			);
	}
	
	public final void postData(String key, String value) {
		connection.addParam(key, value);
	}
	
	public final HttpRequest getConnection() {
		return connection;
	}

	public final void postSecondary(String key) {
		if(preference.isConfigured())
			connection.addParam(key,
				preference.getPassword()
			);
	}
	
	public final void setTimeouts() {
		connection.setTimeouts(1500, 1500);
	}
	
	public final void setFailureUrl(String url) {
		failureUrl = url;
	}
	
	public final String getFailureUrl() {
		return failureUrl;
	}
	
	public final void setSuccessUrl(String url) {
		successUrl = url;
	}
	
	public final String getSuccessUrl() {
		return successUrl;
	}

	/**
	 * PostRequestTask then syncs the login cookies under this key.
	 */
	public final void enableCookies(String key) {
		hasCookies = true;
		cookieKey = key;
	}
	
	public final boolean hasCookies() {
		return hasCookies;
	}
	
	public final String getCookieKey() {
		return cookieKey;
	}
	
	public final UrlFilter getVerifier() {
		return verifier;
	}
	
	public final int getMask() {
		return mask;
	}
	
	/**
	 * Narrows 0xff to 0x2, so only 5- or 6-character accounts pass the length check in
	 * startVerifiedPost.
	 */
	public final void selectDefaultMask() {
		mask = 0x2;
	}
}
