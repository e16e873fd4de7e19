/*
 * Redirect handler for the stored-account login that never follows a redirect: isRedirectRequested
 * always returns false and getLocationURI returns null, which leaves the redirect response for
 * AppsLoginRunnable to read.
 */
package com.syroria.fcumobile.app.message;

import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.client.RedirectHandler;
import org.apache.http.protocol.HttpContext;

final class LoginRedirectHandler implements RedirectHandler {
    final AppsLoginRunnable runnable;

    LoginRedirectHandler(AppsLoginRunnable appsloginrunnable) {
        super();
        this.runnable = appsloginrunnable;
    }

    public final URI getLocationURI(HttpResponse httpresponse, HttpContext httpcontext) {
        return null;
    }

    public final boolean isRedirectRequested(HttpResponse httpresponse, HttpContext httpcontext) {
        return false;
    }
}
