package com.syroria.fcumobile.net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Verifier that checks the hostname against the session's certificate as the platform's default
 * verifier does.
 */
final class PlatformHostnameVerifier implements HostnameVerifier
{
	final UrlConnectionRequest owner;

	PlatformHostnameVerifier(UrlConnectionRequest request)
	{
		this.owner = request;
	}

	@Override
	public final boolean verify(String hostname, SSLSession session)
	{
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
	}
}
