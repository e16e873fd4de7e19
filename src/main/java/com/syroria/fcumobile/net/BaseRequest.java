/*
 * Base of the HttpClient requests: the constructor builds a DefaultHttpClient with HTTP and HTTPS
 * schemes and puts 5-second timeouts in a separate params object. Subclasses implement execute,
 * which stores the reply in response, and the getters here read that field. Cookie store and
 * redirect handler go straight to the client, so they must be set before execute to affect a
 * request.
 */
package com.syroria.fcumobile.net;

import android.util.Log;

import java.io.IOException;
import java.security.KeyStore;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.ParseException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.RedirectHandler;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public abstract class BaseRequest {
  protected HttpResponse response;
  protected String url;
  protected DefaultHttpClient client;
  protected /* @NonNull */HttpParams params;


  public BaseRequest(String url) {
    this.url = CampusHosts.resolve(url);
    try {
      KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
      // Loading with a null stream and password yields an empty key store, which is what the TLS
      // factory receives.
      keyStore.load(null, null);
      SSLSocketFactory socketFactory = new TlsSocketFactory(keyStore);
      socketFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
      HttpParams httpParams = new BasicHttpParams();
      HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
      HttpProtocolParams.setContentCharset(httpParams, "UTF-8");

      SchemeRegistry schemeRegistry = new SchemeRegistry();
      schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
      schemeRegistry.register(new Scheme("https", socketFactory, 443));
      // Port 80 uses plain sockets and port 443 the TLS factory; the thread-safe manager lets one
      // client serve several threads.
      ThreadSafeClientConnManager connManager = new ThreadSafeClientConnManager(httpParams, schemeRegistry);
      this.client = new DefaultHttpClient(connManager, httpParams);
    } catch (Exception ex) {
      // If any step above throws, a default client is used instead, without this scheme registry,
      // TLS factory or HTTP parameters.
      this.client = new DefaultHttpClient();
    }
    // GetRequest hands this object to client.setParams in its constructor.
    this.params = new BasicHttpParams();
    setTimeouts(5000, 5000);
  }

  public int getStatusCode()
  {
    // Requires a response from an earlier execute; after a failed request response is null and
    // this call throws a NullPointerException.
    return this.response.getStatusLine().getStatusCode();
  }

  public void setTimeouts(int connectTimeout, int socketTimeout)
  {
    HttpConnectionParams.setConnectionTimeout(this.params, connectTimeout);
    HttpConnectionParams.setSoTimeout(this.params, socketTimeout);
  }

  public final void setCookieStore(/* @NonNull */CookieStore store)
  {
    this.client.setCookieStore(store);
  }

  public final void setRedirectHandler(/* @NonNull */RedirectHandler handler)
  {
    this.client.setRedirectHandler(handler);
  }

  public String getResponseBody()
  {
	    String responseBody = null;
	    // Sends the request again on every call, then returns the entity text only for status 200;
	    // any other status, a failed request or a read error gives null.
	    execute();
	    try
	    {
	      if ((this.response != null) && (this.response.getStatusLine().getStatusCode() == HttpStatus.SC_OK))
	      {
	        responseBody = EntityUtils.toString(this.response.getEntity());
	      }
	    } catch (ParseException ex) {
	      Log.e("FCU", "MyRequest ParseException: " + ex.getMessage());
	    } catch (IOException ex) { 
	    	Log.e("FCU", "MyRequest IOException: " + ex.getMessage());
	    }
	    return responseBody;
	  }

  /**
   * Reads the first Location header of the last reply; with no reply or no such header it returns
   * an empty string, never null.
   */
  public String getRedirectLocation()
  {
    if (this.response == null) {
      return "";
    }
    Header[] locationHeaders = this.response.getHeaders("Location");
    return locationHeaders.length > 0 ? locationHeaders[0].getValue() : "";
  }

  public abstract void execute();

  public DefaultHttpClient getHttpClient() {
    return this.client;
  }

  public final CookieStore getCookieStore() {
    return this.client.getCookieStore();
  }
}
