/*
 * Handles the info dialog's play button by forwarding the click to the dialog's closeListener,
 * which must be non-null, and then dismissing the dialog.
 */
package com.syroria.fcumobile.app.radio;

import android.view.View;

final class InfoDialogClickListener implements View.OnClickListener {

	final RadioInfoDialog dialog;

	InfoDialogClickListener(RadioInfoDialog dialogRef) {
		dialog = dialogRef;
	}

	@Override
	public final void onClick(View view) {
		// Runs before dismiss, with the button as view; its tag holds the radio's list position.
		dialog.closeListener.onClick(view);
		dialog.dismiss ();
	}

}
