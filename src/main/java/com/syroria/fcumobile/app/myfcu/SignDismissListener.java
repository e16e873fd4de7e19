/*
 * Dialog button handler that finishes the sign activity; it behaves exactly like
 * SignCloseListener.
 */
package com.syroria.fcumobile.app.myfcu;

import android.content.DialogInterface;

final class SignDismissListener implements DialogInterface.OnClickListener {
	final SignActivity activity;

	SignDismissListener(SignActivity activity) {
		this.activity = activity;
	}

	// button，關閉
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
