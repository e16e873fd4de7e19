/*
 * Sends a GET to the URL resolved by HttpTextRequest, using its timeouts and redirect tracking.
 */
package com.syroria.fcumobile.http;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;

public final class HttpGetRequest extends HttpTextRequest {
	private HttpGet request;

	public HttpGetRequest(String url) {
		super(url);
	}

	@Override
	public final HttpResponse execute() throws IOException {
		// A new HttpGet is built on each call, so one instance can execute more than once.
		request = new HttpGet(url);
		return client.execute(request);
	}
}
