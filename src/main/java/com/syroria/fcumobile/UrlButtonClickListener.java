/*
 * Click handler for buttons that open a url outside the app: offline, it shows an alert and
 * returns; online, it passes url to openUrl.
 */
package com.syroria.fcumobile;

import android.app.AlertDialog;
import android.view.View;

final class UrlButtonClickListener implements View.OnClickListener {
	
	final FCUMobileActivity activity;
	private final int buttonId;
	private final String url;

	UrlButtonClickListener(final FCUMobileActivity activity, 
						   final int buttonId, 
						   final String url) {
		this.activity = activity;
		this.buttonId = buttonId;
		this.url = url;
	}
	
	@Override
	public final void onClick(View v) {
		// The connectivity check runs on every click, so a button bound while offline works once a
		// network appears.
		if(!activity.isNetworkConnected()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setMessage("請先開啟網路連線");
            builder.setTitle("訊息");
            builder.setPositiveButton("確定", new UrlNoNetworkDialogListener(this));
            builder.show();
            return;
		}

		activity.openUrl(url);
	}
}
