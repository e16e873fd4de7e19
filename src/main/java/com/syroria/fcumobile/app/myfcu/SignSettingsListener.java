/*
 * Dialog button handler that opens the settings list and then finishes the sign activity, so going
 * back from settings does not land on it again.
 */
package com.syroria.fcumobile.app.myfcu;

import android.content.DialogInterface;
import android.content.Intent;

import com.syroria.fcumobile.app.setting.SettingListActivity;

final class SignSettingsListener implements DialogInterface.OnClickListener {
	final SignActivity activity;

	SignSettingsListener(SignActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity, SettingListActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
