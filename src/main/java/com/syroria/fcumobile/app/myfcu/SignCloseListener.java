/*
 * Dialog button handler that closes the sign activity, whichever button or dialog triggered it.
 */
package com.syroria.fcumobile.app.myfcu;

import android.content.DialogInterface;

final class SignCloseListener implements DialogInterface.OnClickListener {
	final SignActivity activity;

	SignCloseListener(SignActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
