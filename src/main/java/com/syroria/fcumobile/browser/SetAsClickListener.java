package com.syroria.fcumobile.browser;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Hands the page now shown to whichever app handles ACTION_VIEW.
 */
final class SetAsClickListener implements View.OnClickListener {
	final BrowserLoader controller;
	
	SetAsClickListener(BrowserLoader browserLoader) {
		controller = browserLoader;
	}

	@Override
	public final void onClick(View v) {
		// currentUrl is the last finished page, or empty before the first one finishes.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(controller.currentUrl));
		controller.activity.startActivity(intent);
	}
	
}
