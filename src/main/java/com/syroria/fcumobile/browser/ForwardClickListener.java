/*
 * Toolbar forward button handler: moves the shared web view forward when history allows, then
 * refreshes the back and forward button states.
 */
package com.syroria.fcumobile.browser;

import android.view.View;

final class ForwardClickListener implements View.OnClickListener {
	final BrowserLoader controller;
	
	ForwardClickListener(BrowserLoader browserLoader) {
		controller = browserLoader;
	}

	@Override
	public final void onClick(View v) {
		if( controller.webView.canGoForward() )
			controller.webView.goForward();
		controller.updateNavButtons();
	}
	
}
