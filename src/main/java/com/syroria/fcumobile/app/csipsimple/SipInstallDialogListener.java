/*
 * Handles the dialog's confirm button: opens the SIP app's store page, then finishes the SIP
 * screen behind it.
 */
package com.syroria.fcumobile.app.csipsimple;

import android.content.DialogInterface;

final class SipInstallDialogListener implements
		android.content.DialogInterface.OnClickListener {

	final SipActivity activity;

	SipInstallDialogListener(SipActivity act) {
		activity = act;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.openMarketPage();
		activity.finish();
	}

}
