/*
 * Follows redirects as the default Apache handler does, and records on the owning request that a
 * redirect happened and where it pointed.
 */
package com.syroria.fcumobile.http;

import java.net.URI;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.ProtocolException;
import org.apache.http.impl.client.DefaultRedirectHandler;
import org.apache.http.protocol.HttpContext;

final class LocationRedirectHandler extends DefaultRedirectHandler {
	final HttpTextRequest outerRequest;
	
	LocationRedirectHandler(HttpTextRequest outerReq) {
		outerRequest = outerReq;
	}
	
	@Override
	public final URI getLocationURI(HttpResponse response, HttpContext context) throws ProtocolException {
		Header[] locationHeaders = response.getHeaders("Location");
		// The raw first Location value is kept and may be relative; with several hops the last one
		// wins, while super resolves the URI and may throw ProtocolException.
		if(locationHeaders.length > 0) {
			outerRequest.redirected = true;
			outerRequest.redirectLocation = locationHeaders[0].getValue();
		}
		return super.getLocationURI(response, context);
	}

	@Override
	public final boolean isRedirectRequested(HttpResponse response, HttpContext context) {
		return super.isRedirectRequested(response, context);
	}
}
