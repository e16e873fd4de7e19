/*
 * Sends one HTTPS request through HttpsURLConnection: method 0 posts the form body built by
 * addParam, method 1 gets, and other values send nothing. Timeouts and redirect settings must be
 * set before execute, since openConnection reads them then. execute fills responseCode,
 * responseBody, location and cookieHeaders, and the getters return these without sending again,
 * unlike BaseRequest.getResponseBody.
 */
package com.syroria.fcumobile.net;

import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public final class UrlConnectionRequest extends BaseRequest implements
                      HttpRequest {
  private int method;
  private String body;
  private String[] cookieHeaders;
  private URL parsedUrl;
  private HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
  private int connectTimeout = 15000;
  private int readTimeout = 15000;
  private String responseBody;
  private String location;
  private int responseCode;
  private HttpsURLConnection connection;
  /**
   * Defaults to false, so a redirect reply comes back as is and its Location header is kept in
   * location.
   */
  private boolean followRedirects;
  private List formParams;

  public UrlConnectionRequest(String url, int method) {
    super(url);
    try {
      // A malformed URL is only logged and leaves parsedUrl null; execute then throws inside its
      // own catch and sends nothing.
      this.parsedUrl = new URL(this.url);
    } catch (Exception ex) {
      Log.e("FCU", "Url Exception: " + ex.getMessage());
    }

    this.method = method;
    this.formParams = new ArrayList();
  }

  private void openConnection()
    throws IOException
  {
    // The cast needs an https URL; an http URL throws ClassCastException, which execute catches.
    this.connection = (HttpsURLConnection)this.parsedUrl.openConnection();
    this.connection.setHostnameVerifier(this.hostnameVerifier);
    this.connection.setRequestMethod(this.method == 0 ? "POST" : "GET");
    this.connection.setConnectTimeout(this.connectTimeout);

    this.connection.setReadTimeout(this.readTimeout);
    this.connection.setDoInput(true);
    this.connection.setInstanceFollowRedirects(this.followRedirects);
    this.connection.setRequestProperty("Connection", "Keep-Alive");
  }

  private void readResponse()
    throws IOException
  {
    // getInputStream throws for error statuses. The code is read first, so it still tells the
    // error; the body and cookies then keep their earlier values.
    this.responseCode = this.connection.getResponseCode();
    InputStream is = this.connection.getInputStream();
    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
    StringBuffer response = new StringBuffer();
    while (true) {
      String line = reader.readLine();
      if (line == null) {
        break;
      }
      // readLine drops line endings, so each line is stored followed by '\r'; lines "a" and "b"
      // give "a\rb\r".
      response.append(line + '\r');
    }
    reader.close();
    this.responseBody = response.toString();
    this.location = this.connection.getHeaderField("Location");
  }

  private void readCookies()
  {
    // Header names are matched regardless of case, as HTTP defines them. If no entry matches,
    // cookieHeaders becomes null.
    Map headerFields = new TreeMap(String.CASE_INSENSITIVE_ORDER);
    // HttpURLConnection lists the status line under a null key, and the case-insensitive
    // comparator cannot compare null, so that entry is removed before the copy into the TreeMap.
    Map received = new HashMap(this.connection.getHeaderFields());
    received.remove(null);
    headerFields.putAll(received);
    if (headerFields.containsKey("set-cookie")) {
      List list = (List)headerFields.get("set-cookie");

      this.cookieHeaders = new String[list.size()];

      for (int i = 0; i < list.size(); i++) {
        this.cookieHeaders[i] = ((String)list.get(i));

        Log.d("FCU", "Header set-cookie " + i);
      }
    } else {
      this.cookieHeaders = null;
    }
  }

  public final int getStatusCode()
  {
    return this.responseCode;
  }

  public final void setTimeouts(int connectTimeout, int readTimeout)
  {
    this.connectTimeout = connectTimeout;
    this.readTimeout = readTimeout;
  }

  public final void addParam(String name, String value) {
    // Only the value is encoded, with the platform default charset; e.g. ("id","a b") then
    // ("pw","x&y") gives the body "id=a+b&pw=x%26y".
    String encodedValue = URLEncoder.encode(value);
    this.formParams.add(new BasicNameValuePair(name, encodedValue));
    if (this.body == null)
      this.body = String.format("%s=%s", name, encodedValue);
    else
      this.body = this.body.concat(String.format("&%s=%s", name, encodedValue));
  }

  public final String getResponseBody() {
    return this.responseBody;
  }

  public final String getRedirectLocation() {
    return this.location == null ? "" : this.location;
  }

  public final void execute() {
    if (this.method == 0) {
      try {
        // A post without parameters sends an empty body.
        String form = this.body == null ? "" : this.body;
        openConnection();
        this.connection.setDoOutput(true);
        this.connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // writeBytes sends one byte per character, which matches this byte count for ASCII text
        // such as the encoded values.
        this.connection.setRequestProperty("Content-Length", Integer.toString(form.getBytes().length));
        this.connection.setRequestProperty("referer", "https://203.0.113.10/1.0/ldap");
        // All request headers are set before connect, since HttpURLConnection rejects header
        // changes once connected.
        this.connection.connect();
        DataOutputStream wr = new DataOutputStream(this.connection.getOutputStream());
        wr.writeBytes(form);
        wr.flush();
        wr.close();
        // Unlike the GET branch, this branch leaves the connection open; disconnect() closes it.
        readResponse();
        readCookies();
      } catch (Exception ex) {
        ex.printStackTrace();
        Log.d("FCU", "Exception: " + ex.getMessage());
      }
    }
    else if (this.method == 1) {
      try {
        openConnection();
        this.connection.connect();
        readResponse();
        readCookies();
        this.connection.disconnect();
      } catch (Exception ex) {
        ex.printStackTrace();
        Log.d("FCU", "Exception: " + ex.getMessage());
      }
    }
    Log.d("FCU", "method " + this.method + ": scuess");
  }

  @Override
  public final void disconnect()
  {
    // Requires a connection opened by an earlier execute; before that, connection is null.
    this.connection.disconnect();
  }

  @Override
  public final DefaultHttpClient getHttpClient() {
    return null;
  }

  @Override
  public final String[] getCookies() {
    // Raw Set-Cookie values of the last reply, in the order received, or null when it had none.
    return cookieHeaders;
  }

  public final void disableRedirects() {
    followRedirects = false;
  }
}
