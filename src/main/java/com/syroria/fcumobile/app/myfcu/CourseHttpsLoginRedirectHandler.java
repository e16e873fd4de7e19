/*
 * Turns off redirect following for the HTTP client of HttpsLoginTask. isRedirectRequested always
 * answers false, so the redirect reply itself comes back to the caller, and getLocationURI returns
 * null.
 */
package com.syroria.fcumobile.app.myfcu;

import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.client.RedirectHandler;
import org.apache.http.protocol.HttpContext;

final class CourseHttpsLoginRedirectHandler implements RedirectHandler {
    final HttpsLoginTask owner;
    CourseHttpsLoginRedirectHandler(HttpsLoginTask owner) {
        this.owner = owner;
    }
    @Override
    public boolean isRedirectRequested(HttpResponse response, HttpContext context) {
        return false;
    }
    @Override
    public URI getLocationURI(HttpResponse response, HttpContext context) {
        return null;
    }
}
