package com.syroria.fcumobile.net;

import android.content.Context;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.util.List;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;

public final class CookieSyncer {
  private CookieManager cookieManager;
  private DefaultHttpClient httpClient = null;
  private String[] cookieStrings = null;
  private CookieFormatter cookieFormatter;

  public CookieSyncer(Context context) {
    // CookieSyncManager.getInstance in syncCookies throws unless createInstance has run, so the
    // constructor does it first.
    CookieSyncManager.createInstance(context);
    cookieManager = CookieManager.getInstance();
    cookieManager.setAcceptCookie(true);
    cookieFormatter = new CookieFormatter();
  }

  private void applyCookieStrings(String domain) {
    for (int i = 0; i < cookieStrings.length; i++) {
      boolean isSecure = cookieStrings[i].toLowerCase().contains("; secure");
      String secure = isSecure ? "https://" : "http://";
      String url = secure + domain;
      cookieManager.setCookie(url, cookieStrings[i]);
      Log.d("FCU", "2 cookieStrings " + i + ": " + url);
    }
  }

  /**
   * Removes the session cookies from the WebView cookie store.
   */
  public final void clearSessionCookies() {
    cookieManager.removeSessionCookie();
  }

  /**
   * Client cookies are set first and raw strings after them; with neither source set, only the
   * sync runs.
   */
  public final void syncCookies(String domain) {
    if (httpClient != null) {
      List<Cookie> cookies = httpClient.getCookieStore().getCookies();
      if (!cookies.isEmpty()) { // Move set-cookie from http client to webview
        for (int i = 0; i < cookies.size(); i++) {
          Cookie token = cookies.get(i);
          String secure = token.isSecure() ? "https://" : "http://";
          String url = secure + domain;
          final String cookieString = cookieFormatter.format(token);
          cookieManager.setCookie(url, cookieString);
          Log.d("FCU", "1 cookieString " + i + ": " + url);
        }
      }
    }
    if (cookieStrings != null)
      applyCookieStrings(domain);
    CookieSyncManager.getInstance().sync();
  }

  public final void setHttpClient(DefaultHttpClient client) {
    httpClient = client;
  }

  public final void setCookieStrings(String[] strings) {
    cookieStrings = strings;
  }
}
