/*
 * Base class for requests that fetch a text body through a configured Apache HttpClient. The
 * constructor resolves the URL through CampusHosts, sets 15-second connect and read timeouts, and
 * installs LocationRedirectHandler, which writes any redirect into redirected and
 * redirectLocation. Subclasses supply execute, and getContent turns the reply into a UTF-8 string.
 */
package com.syroria.fcumobile.http;

import com.syroria.fcumobile.net.CampusHosts;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public abstract class HttpTextRequest implements HttpExecutor {
	protected HttpParams params;
	protected DefaultHttpClient client;
	protected String url;
	protected HttpResponse response;

	String redirectLocation;
	/**
	 * Set to true by LocationRedirectHandler and reset only in the constructor, so once any
	 * redirect happens it stays true for later calls.
	 */
	boolean redirected;

	public HttpTextRequest(String url) {
		this.url = CampusHosts.resolve(url);
		params = new BasicHttpParams();
		client = new DefaultHttpClient(params);
		redirected = false;
		HttpConnectionParams.setConnectionTimeout(params, 15000);
		HttpConnectionParams.setSoTimeout(params, 15000);
		client.setRedirectHandler(new LocationRedirectHandler(this));
	}

	public final String getContent() {
		try {
			response = execute();
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
				throw new Exception("The status code of http response is not equal to 200");
			return EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (Exception e) {
			// Checked exceptions from execute, and the non-200 one, leave this method unwrapped
			// even though it declares none.
			throw rethrowUnchecked(e);
		}
	}

	// Rethrows the original exception as is, without wrapping or declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		// T is inferred as RuntimeException at the call site and the cast is erased at runtime, so
		// the original throwable propagates; the return type only lets callers write throw.
		throw (T) thrown;
	}
}
