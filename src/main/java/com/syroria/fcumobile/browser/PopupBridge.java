package com.syroria.fcumobile.browser;

/**
 * Registered as "android_popup" for the window.open and window.close script overrides. Scripts
 * call it off the UI thread, so both methods post their work to it.
 */
final class PopupBridge {
	final BrowserLoader controller;
	
	PopupBridge(BrowserLoader browserLoader) {
		controller = browserLoader;
	}

	// window.open(url): the page is loaded in this browser instead of a new window.
	public final void openWindow(final String url) {
		controller.activity.runOnUiThread(new Runnable() {
			public final void run() {
				controller.webView.loadUrl(url);
			}
		});
	}

	// window.close(): closes the browser screen.
	public final void closeWindow() {
		controller.activity.runOnUiThread(new Runnable() {
			public final void run() {
				controller.activity.finish();
			}
		});
	}

}
