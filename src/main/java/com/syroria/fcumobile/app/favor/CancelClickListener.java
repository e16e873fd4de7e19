/*
 * Negative-button handler for both the install and update dialogs; it finishes the activity.
 */
package com.syroria.fcumobile.app.favor;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener
{
	final CitrixReceiverActivity activity;
	
	CancelClickListener(CitrixReceiverActivity parentActivity)
	{
		activity = parentActivity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int id)
	{
		activity.finish();
	}

}
