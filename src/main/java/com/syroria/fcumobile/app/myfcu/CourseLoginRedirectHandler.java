/*
 * Stops the HTTP client used by LoginTask from following redirects. isRedirectRequested always
 * returns false, so the caller receives the redirect reply, and getLocationURI gives null.
 */
package com.syroria.fcumobile.app.myfcu;

import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.client.RedirectHandler;
import org.apache.http.protocol.HttpContext;

final class CourseLoginRedirectHandler implements RedirectHandler {
    final LoginTask owner;
    CourseLoginRedirectHandler(LoginTask owner) {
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
