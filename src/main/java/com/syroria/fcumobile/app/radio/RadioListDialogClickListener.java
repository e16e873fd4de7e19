package com.syroria.fcumobile.app.radio;

import android.content.DialogInterface;

final class RadioListDialogClickListener implements DialogInterface.OnClickListener {
	
	final RadioListActivity activity;
	
	RadioListDialogClickListener(RadioListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Every dialog button confirms through the account helper, whatever which is.
		activity.accountHelper.openMarketPage();
	}
	
}
