package com.syroria.fcumobile.browser;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import com.syroria.fcumobile.R;

/**
 * Options menu with back, forward and reload, plus an item that opens the dialog url in another
 * app.
 */
public class WebBrowserMenu extends Activity {

    // variables for browser dialog, set by WebBrowserActivity
	BrowserDialog options;
	
	// object for web view, set by WebBrowserActivity
    WebView webView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override  
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.browser_menu, menu);  

		return super.onCreateOptionsMenu(menu);  
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
	        case R.id.browser_menuitem_back:
	        	if(webView.canGoBack())
	        		webView.goBack();
	        	break;

	        case R.id.browser_menuitem_forward:
	        	if(webView.canGoForward())
	        		webView.goForward();
	        	break;

	        case R.id.browser_menuitem_refresh:
	        	webView.reload();
	        	break;

	        case R.id.browser_menuitem_browser:
	        	// Hands the url to whichever app handles ACTION_VIEW; with no such app,
	        	// startActivity throws ActivityNotFoundException. A page given as an html resource
	        	// has no url to hand over.
	        	if(options.getUrl()==null)
	        		break;
	        	Intent intent = new Intent(Intent.ACTION_VIEW);
	            intent.setData(Uri.parse(options.getUrl()));
	            this.startActivity(intent);
	            break;
		}
		return super.onOptionsItemSelected(item);
	}

}
