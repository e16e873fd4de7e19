/*
 * Redirect handler for the direct login request that refuses every redirect: isRedirectRequested
 * always answers false and getLocationURI gives null, so the redirect response itself is kept and
 * CareLoginTask can compare its redirect location with the main page paths.
 */
package com.syroria.fcumobile.app.myfcu;

import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.client.RedirectHandler;
import org.apache.http.protocol.HttpContext;

final class CareNoRedirectHandler implements RedirectHandler {

    final CareLoginTask task;

    CareNoRedirectHandler(final CareLoginTask task) {
        this.task = task;
    }

    /* (non-Javadoc)
     * @see org.apache.http.client.RedirectHandler#getLocationURI(org.apache.http.HttpResponse, org.apache.http.protocol.HttpContext)
     */
    @Override
    public final URI getLocationURI(final HttpResponse response, final HttpContext context) {
        // 不做任何處理，直接回傳null
        return null;
    }

    /* (non-Javadoc)
     * @see org.apache.http.client.RedirectHandler#isRedirectRequested(org.apache.http.HttpResponse, org.apache.http.protocol.HttpContext)
     */
    @Override
    public final boolean isRedirectRequested(final HttpResponse response, final HttpContext context) {
        // 防止自動轉址
        return false;
    }
}
