/*
 * GET over the base HttpClient: each execute builds a fresh HttpGet for the resolved URL and
 * stores the reply, or null after an IOException.
 */
package com.syroria.fcumobile.net;

import android.util.Log;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;

public final class GetRequest extends BaseRequest {
  private HttpGet request;

  public GetRequest(String url) {
    super(url);
    // Installs the base params, holding the 5-second timeouts, as the client's parameters.
    client.setParams(params);
  }

  @Override
  public final void execute() {
    request = new HttpGet(url);
    try {
      response = client.execute(request);
    } catch (IOException ex) {
      Log.e("FCU", "MyGetRequest IOException: " + ex
          .getMessage());
      response = null;
    }
  }

  /**
   * Sends a new request on every call; the result is null when that request failed.
   */
  public final /* @Nullable */HttpResponse getResponse() {
    execute();
    return response;
  }
}
