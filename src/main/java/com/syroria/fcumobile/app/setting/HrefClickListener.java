/*
 * When any dialog button is pressed, opens the owner's item summary as a link in whichever app
 * handles ACTION_VIEW.
 */
package com.syroria.fcumobile.app.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class HrefClickListener implements android.content.DialogInterface.OnClickListener {
	
	final ItemClickListener owner;

	HrefClickListener(ItemClickListener owner) {
		this.owner = owner;
	}

	/**
	 * The pressed button is not checked.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		owner.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(owner.item.getSummary())));
	}
}
