/*
 * Redirect policy for the document fetch in BrowserWebViewClient: redirects are never followed.
 * The target is the first Location header as a URI, or null when the response has none.
 */
package com.syroria.fcumobile.browser;

import java.net.URI;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.RedirectHandler;
import org.apache.http.protocol.HttpContext;

final class RedirectLocationHandler implements RedirectHandler {
	final BrowserWebViewClient webClient;
	
	RedirectLocationHandler(BrowserWebViewClient client) {
		webClient = client;
	}
	
	@Override
	public final URI getLocationURI(HttpResponse response, HttpContext context) {
		Header[] locationHeader = response.getHeaders("Location");
		if (locationHeader.length == 0) {
			return null;
		}
		// URI.create throws IllegalArgumentException if the header value is not a valid URI.
		return URI.create(locationHeader[0].getValue());
	}

	@Override
	public final boolean isRedirectRequested(HttpResponse response, HttpContext context) {
		return false;
	}

}
