/*
 * Dialog button handler that opens SettingListActivity and then finishes ECounterActivity, so
 * pressing back from the settings screen does not return to the finished activity.
 */
package com.syroria.fcumobile.app.myfcu;

import android.content.DialogInterface;
import android.content.Intent;

import com.syroria.fcumobile.app.setting.SettingListActivity;

final class ECounterSettingsListener implements DialogInterface.OnClickListener {
	final ECounterActivity activity;

	ECounterSettingsListener(ECounterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent startIntent;
		startIntent = new Intent(activity, SettingListActivity.class);
		activity.startActivity(startIntent);
		activity.finish();
	}
}
