/*
 * Opens the settings list screen from a dialog button and finishes the radio tab activity, for any
 * button pressed.
 */
package com.syroria.fcumobile.app.radio;

import android.content.DialogInterface;
import android.content.Intent;

import com.syroria.fcumobile.app.setting.SettingListActivity;

final class OpenSettingsClickListener implements DialogInterface.OnClickListener {

	final RadioTabActivity activity;
	
	OpenSettingsClickListener(RadioTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity, SettingListActivity.class);
		activity.startActivity(intent); 
		// Finishing after startActivity puts the settings screen in place of the radio tab rather
		// than on top of it.
		activity.finish();
	}

}
