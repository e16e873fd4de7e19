/*
 * Judges a login response body; true sends PostRequestTask to the success url.
 */
package com.syroria.fcumobile.browser;

public interface UrlFilter {
	boolean verify(String responseBody);
}
