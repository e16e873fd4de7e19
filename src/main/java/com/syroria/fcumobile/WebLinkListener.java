/*
 * Click listener that opens a URL in WebBrowserActivity, passing the URL under the extra key "url"
 * and a resolved string under "title".
 */
package com.syroria.fcumobile;

import android.content.Intent;
import android.view.View;

import com.syroria.fcumobile.browser.WebBrowserActivity;

final class WebLinkListener implements View.OnClickListener {
  private final String url;
  private final int titleRes;
  final FCUMobileActivity activity;

  WebLinkListener(FCUMobileActivity act, String urlString) {
    activity = act;
    // The title resource is fixed here, so every link built with this constructor shows the same
    // title whatever its URL.
    titleRes=R.string.str_celebrate_50;
    url = urlString;
  }

  @Override
  public final void onClick(View button) {
    Intent intent = new Intent();
    intent.setClass(activity, WebBrowserActivity.class);
    intent.putExtra("url", url);
    intent.putExtra("title", activity.getResources().getString(titleRes));
    activity.startActivity(intent);
  }

}
