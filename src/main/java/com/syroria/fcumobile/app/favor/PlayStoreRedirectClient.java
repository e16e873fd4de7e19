/*
 * Intercepts WebView navigation to the store's web host and opens the same listing in the market
 * app instead.
 */
package com.syroria.fcumobile.app.favor;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PlayStoreRedirectClient extends WebViewClient
{
	final FavorActivity activity;
	
	PlayStoreRedirectClient(FavorActivity parentActivity)
	{
		activity = parentActivity;
	}
	
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url)
	{
	  Uri uri = Uri.parse(url);
	  boolean requestHandled = false;
	  
	  // The literal is on the left, so a URL with no host gives false rather than a
	  // NullPointerException; only an exact host match is redirected.
	  if("play.google.com".equals(uri.getHost()))
	  {
	      try {
  	    	  Intent intent = new Intent(Intent.ACTION_VIEW,
  	                                      Uri.parse("market://details?" + 
  	                                                uri.getQuery()));

  	          activity.startActivity(intent);
  	          requestHandled = true;
  	      }
  	      catch (Exception exception) {
  	    	  requestHandled = false;
  	      }
	  }
	  
	  return requestHandled;
	}

}
