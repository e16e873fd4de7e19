package com.syroria.fcumobile.net;

/**
 * The one place that reads the "campus.host" setting. When it is set, requests to the campus
 * servers' fixed addresses (203.0.113.x) go to that host instead, on the same port and path;
 * unset, the address stands as written.
 */
public final class CampusHosts {
  private CampusHosts() {
  }

  public static String resolve(String url) {
    String host = System.getProperty("campus.host");
    if (url == null || host == null || host.length() == 0) {
      return url;
    }
    return url.replaceFirst("^(\\w+://)203\\.0\\.113\\.\\d+", "$1" + host);
  }
}
