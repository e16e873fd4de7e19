/*
 * Dialog button listener that opens the settings list screen and then finishes the
 * Ilearn2Activity. Pressing back from settings therefore does not return to that activity.
 */
package com.syroria.fcumobile.app.myfcu;

import android.content.DialogInterface;
import android.content.Intent;

import com.syroria.fcumobile.app.setting.SettingListActivity;

final class Ilearn2SettingsClickListener implements DialogInterface.OnClickListener {

	final Ilearn2Activity activity;
	
	Ilearn2SettingsClickListener(Ilearn2Activity act){
		activity = act;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity, SettingListActivity.class);
		activity.startActivity(intent);
		activity.finish();
		
	}

}
