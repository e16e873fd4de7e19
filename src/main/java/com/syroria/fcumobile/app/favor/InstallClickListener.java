/*
 * Positive-button handler for both dialogs: it opens the package's store page first, then finishes
 * the activity.
 */
package com.syroria.fcumobile.app.favor;

import android.content.DialogInterface;

final class InstallClickListener implements DialogInterface.OnClickListener
{
	final CitrixReceiverActivity activity;
	
	InstallClickListener(CitrixReceiverActivity parentActivity)
	{
		activity = parentActivity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int id)
	{
		activity.openCitrixMarket();
		activity.finish();
	}
}
