/*
 * Applies a choice from the connection-mode dialog. The tapped index goes to setChoice on the
 * reflectively wrapped settings, then commit is called and the dialog is closed.
 */
package com.syroria.fcumobile.app.wifi;

import android.content.DialogInterface;

final class ConnectionChoiceListener implements DialogInterface.OnClickListener {
	
	final ConnectionModeListener modeListener;
	
	ConnectionChoiceListener(ConnectionModeListener modeListener) {
		this.modeListener = modeListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int itemSelected){
		// The index is a position in the list ConnectionModeListener built from the settings map's
		// values.
		modeListener.activity.wifiSettings.invokeMethodWithArgs("setChoice", Integer.valueOf(itemSelected));
		modeListener.activity.wifiSettings.invokeMethod("commit");
		dialog.cancel();
	}
}
