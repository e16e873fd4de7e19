/*
 * Handles the notice dialog's neutral button: stores the activity's minMessageVersion under
 * VIEW_NEW_MESSAGE and commits, so the check in onCreate no longer shows the notice.
 */
package com.syroria.fcumobile;

import android.content.DialogInterface;

import com.syroria.fcumobile.preference.PreferenceKey;

final class NewVersionNeutralListener implements DialogInterface.OnClickListener {
	
	final FCUMobileActivity activity;
	
	NewVersionNeutralListener(final FCUMobileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.newsPreferences.putLong(PreferenceKey.VIEW_NEW_MESSAGE,
				activity.minMessageVersion);
		activity.newsPreferences.commit();
	}
}
