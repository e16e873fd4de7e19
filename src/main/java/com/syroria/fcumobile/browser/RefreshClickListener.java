/*
 * Toolbar refresh button handler: reloads the page currently shown in the shared web view.
 */
package com.syroria.fcumobile.browser;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
	final BrowserLoader controller;
	
	RefreshClickListener(BrowserLoader browserLoader) {
		controller = browserLoader;
	}

	@Override
	public final void onClick(View v) {
		controller.webView.reload();
	}
	
}
