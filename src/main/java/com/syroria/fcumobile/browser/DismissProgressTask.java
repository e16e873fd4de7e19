/*
 * Runs on the UI thread after a login attempt: loads the options' content, then closes the
 * progress dialog if showing.
 */
package com.syroria.fcumobile.browser;

final class DismissProgressTask implements Runnable {
	final BrowserLoader controller;
	
	DismissProgressTask(BrowserLoader browserLoader) {
		controller = browserLoader;
	}
	
	@Override
	public final void run() {
		controller.loadContent();
		if(controller.progressDialog.isShowing())
			controller.progressDialog.dismiss();
	}

}
