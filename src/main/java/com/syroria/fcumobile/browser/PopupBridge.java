package com.syroria.fcumobile.browser;

/**
 * Registered as "android_popup" for the window.open and window.close script overrides.
 */
final class PopupBridge {
	final BrowserLoader controller;
	
	PopupBridge(BrowserLoader browserLoader) {
		controller = browserLoader;
	}

}
