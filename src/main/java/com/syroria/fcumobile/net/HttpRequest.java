/*
 * Common request contract implemented by PostRequest, over HttpClient, and UrlConnectionRequest,
 * over HttpsURLConnection; code holding this type drives either with the same calls.
 */
package com.syroria.fcumobile.net;

import org.apache.http.impl.client.DefaultHttpClient;

public abstract interface HttpRequest
{
	public abstract int getStatusCode();
	public abstract void setTimeouts(int connectTimeout, int readTimeout);
	public abstract void addParam(String name, String value);
	public abstract String getResponseBody();
	public abstract String getRedirectLocation();
	public abstract void execute();
	public abstract void disconnect();
	public abstract DefaultHttpClient getHttpClient();
	public abstract String[] getCookies();
}
