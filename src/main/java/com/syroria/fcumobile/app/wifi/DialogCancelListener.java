/*
 * Handler for the auto-login result dialog's confirm button. It does nothing, so the click only
 * closes the dialog.
 */
package com.syroria.fcumobile.app.wifi;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {
	
	final AutoLoginSettingListener settingListener;
	
	DialogCancelListener(AutoLoginSettingListener settingListener) {
		this.settingListener = settingListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// No implementation needed
	}

}
