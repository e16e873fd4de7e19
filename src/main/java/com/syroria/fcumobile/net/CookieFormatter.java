package com.syroria.fcumobile.net;

import java.util.Date;

import org.apache.http.cookie.Cookie;

/**
 * Turns an HttpClient cookie into a Set-Cookie style string, adding Path, Domain, Expires and
 * Secure only when present.
 */
public final class CookieFormatter {
  private StringBuffer buffer;

  private CookieFormatter appendAttribute(final String attr, final String value) {
    if (value != null && !value.equals(""))
      buffer.append("; " + attr + "=" + value);
    return this;
  }

  public final String format(final Cookie token) {
    // Each call replaces buffer, so one instance must not format on two threads at once; e.g.
    // sid=abc with path "/", no domain, no expiry and not secure gives "sid=abc; Path=/".
    buffer = new StringBuffer(token.getName() + "=" + token.getValue());
    CookieFormatter formatter = appendAttribute("Path", token.getPath());
    formatter = formatter.appendAttribute("Domain", token.getDomain());
    Date expiry = token.getExpiryDate();
    if (expiry != null)
      formatter = formatter.appendAttribute("Expires", expiry.toGMTString());
    if (token.isSecure())
      formatter.buffer.append("; " + "Secure");
    return buffer.toString();
  }
}
