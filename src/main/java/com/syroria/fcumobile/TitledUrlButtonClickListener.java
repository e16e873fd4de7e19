/*
 * Click handler for in-app browser buttons: with no network it shows an alert asking for a
 * connection and stops; otherwise it asks the activity to open url with titleResId as the page
 * title.
 */
package com.syroria.fcumobile;

import android.app.AlertDialog;
import android.view.View;

final class TitledUrlButtonClickListener implements View.OnClickListener {
	
	final FCUMobileActivity activity;
	private final int buttonId;
	private final String url;
	private final int titleResId;
	
	TitledUrlButtonClickListener(final FCUMobileActivity activity, 
						   final int buttonId, 
						   final String url,
						   final int titleResId) {
		this.activity = activity;
		this.buttonId = buttonId;
		this.url = url;
		this.titleResId = titleResId;
	}
	
	@Override
	public final void onClick(View v) {
		// The early return keeps the browser from starting offline; the alert's OK listener does
		// nothing beyond the dialog closing.
		if(!activity.isNetworkConnected()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setMessage("請先開啟網路連線");
            builder.setTitle("訊息");
            builder.setPositiveButton("確定", new TitledUrlNoNetworkDialogListener(this));
            builder.show();
            return;
		}
		activity.openWebBrowser(url, titleResId);
	}
}
