/*
 * Cancel-button handler for the link dialog that ItemClickListener builds; it does nothing, so the
 * dialog simply closes.
 */
package com.syroria.fcumobile.app.setting;

import android.content.DialogInterface;

final class CancelClickListener implements android.content.DialogInterface.OnClickListener {
	
	final ItemClickListener owner;

	CancelClickListener(ItemClickListener owner) {
		this.owner = owner;
	}

	public final void onClick(DialogInterface dialog, int which) {
	}
}
