/*
 * Closes the SIP screen when the user declines the install or update dialog.
 */
package com.syroria.fcumobile.app.csipsimple;

import android.content.DialogInterface;

final class SipDialogCancelListener implements
		android.content.DialogInterface.OnClickListener {

	final SipActivity activity;

	SipDialogCancelListener(SipActivity act) {
		activity = act;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}

}
