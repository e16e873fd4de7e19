/*
 * Accepts a URL when it contains the marker substring, matched case-sensitively; a null URL throws
 * NullPointerException.
 */
package com.syroria.fcumobile.app.myfcu;

import com.syroria.fcumobile.browser.UrlFilter;

final class ClientTypeUrlFilter implements UrlFilter {
	final NotesActivity activity;

	ClientTypeUrlFilter(NotesActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean verify(String url) {
		return url.contains("chekClientype");
	}
}
