/*
 * Closes the radio tab activity when the user picks cancel on the NID setup prompt.
 */
package com.syroria.fcumobile.app.radio;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	final RadioTabActivity tabActivity;
	
	CancelClickListener(RadioTabActivity tabActivity) {
		this.tabActivity = tabActivity;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		tabActivity.finish();
	}
}
