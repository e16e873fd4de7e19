package com.syroria.fcumobile.app.radio;

import android.content.DialogInterface;

final class RadioListDialogClickListener implements DialogInterface.OnClickListener {
	
	final RadioListActivity activity;
	
	RadioListDialogClickListener(RadioListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Every dialog button opens the store page through the player launcher, whatever which is.
		activity.playerLauncher.openMarketPage();
	}
	
}
