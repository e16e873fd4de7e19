package com.syroria.fcumobile;

import android.content.Intent;
import android.view.View;

import com.syroria.fcumobile.app.library.MainPageActivity;

/**
 * Opens the library home screen. A class of its own, since FCUMobileActivity already imports the
 * student portal's MainPageActivity.
 */
final class LibraryClickListener implements View.OnClickListener {
	
	final FCUMobileActivity activity;

	LibraryClickListener(final FCUMobileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, MainPageActivity.class);
		activity.startActivity(intent);
	}
}
