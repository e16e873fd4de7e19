/*
 * Runs once clearing is confirmed: it empties and commits the stored preferences, blanks both
 * input fields and shows the not-configured status text.
 */
package com.syroria.fcumobile.app.setting;

import android.content.DialogInterface;

final class ClearConfirmListener implements android.content.DialogInterface.OnClickListener {
	
	final ClearClickListener owner;

	ClearConfirmListener(ClearClickListener owner) {
		this.owner = owner;
	}

	public final void onClick(DialogInterface dialog, int which) {
		owner.activity.resetPreferences();
		owner.activity.idEdit.setText("");
		owner.activity.passEdit.setText("");
		owner.activity.showStatus("您尚未設定。");
	}
}
