package com.syroria.fcumobile;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the store page of the successor app, the way RadioPlayerLauncher.openMarketPage opens the
 * radio player's.
 */
final class NewVersionPositiveListener implements DialogInterface.OnClickListener {
	
	// Package Name of the successor app
	private final String successorPackage = "com.syroria.fcumobile2";
	
	final FCUMobileActivity activity;

	NewVersionPositiveListener(final FCUMobileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// No catch here, so an ActivityNotFoundException reaches the caller.
		Uri uri = Uri.parse("market://details?id=" + successorPackage);
		activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}
}
