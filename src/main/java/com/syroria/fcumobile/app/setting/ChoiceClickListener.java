/*
 * Applies a row picked in the single-choice dialog by calling setChoice with the clicked index and
 * then commit on the store held in the activity's bridge, and closes the dialog. It relies on
 * activity.bridge still holding the store set when the dialog opened.
 */
package com.syroria.fcumobile.app.setting;

import android.content.DialogInterface;

final class ChoiceClickListener implements android.content.DialogInterface.OnClickListener {
	
	final ItemClickListener owner;

	ChoiceClickListener(ItemClickListener owner) {
		this.owner = owner;
	}

	public final void onClick(DialogInterface dialog, int which) {
		owner.activity.bridge.invokeMethodWithArgs("setChoice", which);
		owner.activity.bridge.invokeMethod("commit");
		dialog.cancel();
	}
}
