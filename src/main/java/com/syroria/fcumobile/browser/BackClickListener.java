/*
 * Toolbar back button handler: steps the shared web view back when it has history, then refreshes
 * the back and forward button states.
 */
package com.syroria.fcumobile.browser;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	final BrowserLoader controller;
	
	BackClickListener(BrowserLoader browserLoader) {
		controller = browserLoader;
	}

	@Override
	public final void onClick(View v) {
		if( controller.webView.canGoBack() )
			controller.webView.goBack();
		controller.updateNavButtons();
	}
	
}
