/*
 * Form POST over the base HttpClient: addParam collects name-value pairs, and execute encodes
 * every pair collected so far as a UTF-8 form body and sends it to the URL resolved at
 * construction.
 */
package com.syroria.fcumobile.net;

import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

public final class PostRequest extends BaseRequest implements
                               HttpRequest
{
  private HttpPost post;
  private List formParams;
  private String charset;

  public PostRequest(String url)
  {
    super(url);
    this.post = new HttpPost(this.url);
    this.formParams = new ArrayList();
    this.charset = "UTF-8";
  }

  public final void addParam(String key, String value)
  {
    this.formParams.add(new BasicNameValuePair(key, value));
  }

  public final void execute()
  {
    try {
      // The entity is rebuilt on each call, so executing again resends all pairs; an IOException
      // leaves response null.
      this.post.setEntity(new UrlEncodedFormEntity(this.formParams, this.charset));

      this.response = this.client.execute(this.post);
    } catch (IOException ex) {
      Log.d("FCU", "IOException: " + ex.getMessage());
      this.response = null;
    }
    Log.d("FCU", "requset scuess");
  }

  @Override
  public final void disconnect()
  {
  }

  @Override
  public final String[] getCookies()
  {
    return null;
  }
}
