/*
 * Apache HttpClient redirect handler that turns redirects off for the guest login:
 * isRedirectRequested always answers false, so the client does not ask getLocationURI, which
 * returns null, for a target.
 */
package com.syroria.fcumobile.app.message;

import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.client.RedirectHandler;
import org.apache.http.protocol.HttpContext;

final class GuestRedirectHandler implements RedirectHandler {
    final GuestLoginRunnable runnable;

    GuestRedirectHandler(GuestLoginRunnable guestloginrunnable) {
        super();
        this.runnable = guestloginrunnable;
    }

    public final URI getLocationURI(HttpResponse httpresponse, HttpContext httpcontext) {
        return null;
    }

    public final boolean isRedirectRequested(HttpResponse httpresponse, HttpContext httpcontext) {
        return false;
    }
}
