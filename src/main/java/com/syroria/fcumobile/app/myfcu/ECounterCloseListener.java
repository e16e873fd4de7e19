/*
 * Dialog button handler that closes the ECounterActivity it was built with, whichever dialog or
 * button fires it.
 */
package com.syroria.fcumobile.app.myfcu;

import android.content.DialogInterface;

final class ECounterCloseListener implements DialogInterface.OnClickListener {
	final ECounterActivity activity;

	ECounterCloseListener(ECounterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
