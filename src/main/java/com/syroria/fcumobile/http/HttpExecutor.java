/*
 * Runs one HTTP call and returns the raw response; network errors surface as IOException.
 */
package com.syroria.fcumobile.http;

import java.io.IOException;

import org.apache.http.HttpResponse;

public interface HttpExecutor {
	HttpResponse execute() throws IOException;
}
