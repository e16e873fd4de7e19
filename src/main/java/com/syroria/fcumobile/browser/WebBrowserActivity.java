package com.syroria.fcumobile.browser;

import android.os.Bundle;

/**
 * The web browser activity for accomplishing required functionality as a browser.
 * It can use two different intent key-pairs to get the content:
 * <ul>
 * <li><strong>url</strong>: the browser will get the specified url and load it.</li>
 * <li><strong>htmlResId</strong>: used when no url is given; the browser will get the specified html resource by its id and load it as a web page.</li>
 * </ul>
 * <p>The intent key-pair for the title needs to be set as well:
 * <ul>
 * <li><strong>title</strong>: the browser will get the specified title and set
 * as top text of the activity.</li>
 * </ul>
 * </p>
 */
public class WebBrowserActivity extends WebBrowserMenu {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// create a browser dialog and try to get url by intent key string "url"
		BrowserDialog dialog = null;
		// getExtras() returns null when the intent has no extras, so callers must always supply at
		// least one extra.
		String url = getIntent().getExtras().getString("url");
		
		// if the "url" not found, get the specified html resource by its id
		if(url != null)
		{
			dialog = new BrowserDialog(url);
		}
		else
		{
			// A missing "htmlResId" reads as 0, which loadContent treats as no content, leaving
			// the page blank.
			int htmlResId = getIntent().getExtras().getInt("htmlResId");
			dialog = new BrowserDialog(htmlResId);
		}

		// get "title" to be the window title
		dialog.setTitle(getIntent().getExtras().getString("title"));
		
		// to load the browser activity
		BrowserLoader browser = new BrowserLoader(this, dialog);
		// initialize sets the content view and finds the WebView that loadContent loads into, so
		// it must come first.
		browser.initialize();
		browser.loadContent();
		// the options menu works on the same dialog and web view
		options = dialog;
		webView = browser.getWebView();
	}

}
