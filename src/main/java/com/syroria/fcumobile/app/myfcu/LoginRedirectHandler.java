/*
 * Redirect handler for the HttpClient-based login task. It declines every redirect, supplies no
 * location URI and keeps the task it was built with.
 */
package com.syroria.fcumobile.app.myfcu;

import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.client.RedirectHandler;
import org.apache.http.protocol.HttpContext;

/**
 * Refuses every redirect so the login response's location can be inspected.
 */
final class LoginRedirectHandler implements RedirectHandler {
	final AppsLoginTask runner;
	
	LoginRedirectHandler(AppsLoginTask tasker){
		runner = tasker;
	}

	public final boolean isRedirectRequested(HttpResponse response, HttpContext context) {	
		
		return false;
	}

	public final URI getLocationURI(HttpResponse response, HttpContext context) {
		return null;
	}

}
