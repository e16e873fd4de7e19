package com.syroria.fcumobile.net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/**
 * Verifier that returns true whatever the hostname and session.
 */
final class AllowAllHostnameVerifier implements HostnameVerifier
{
	final UrlConnectionRequest owner;

	AllowAllHostnameVerifier(UrlConnectionRequest request)
	{
		this.owner = request;
	}

	@Override
	public final boolean verify(String hostname, SSLSession session)
	{
		return true;
	}
}
