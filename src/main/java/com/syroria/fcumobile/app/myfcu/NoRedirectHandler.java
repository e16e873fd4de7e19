/*
 * Apache HttpClient redirect handler that never requests a redirect, so the redirect response
 * itself, with its Location header, reaches the caller; the client asks for a location only after
 * isRedirectRequested returns true, so null here is never followed.
 */
package com.syroria.fcumobile.app.myfcu;

import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.client.RedirectHandler;
import org.apache.http.protocol.HttpContext;

final class NoRedirectHandler implements RedirectHandler {
	final ExamAppsLoginTask loginTask;

	NoRedirectHandler (ExamAppsLoginTask loginTask) {
		this.loginTask = loginTask;
	}

	@Override
	public final URI getLocationURI(HttpResponse response, HttpContext context) {
		return null;
	}

	@Override
	public final boolean isRedirectRequested(HttpResponse response, HttpContext context) {
		return false;
	}
}
