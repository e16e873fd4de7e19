/*
 * Dials the number that the item listener last stored in the activity's shared phoneNumber field.
 * It is the dialog's positive-button handler and places the call directly with ACTION_CALL.
 */
package com.syroria.fcumobile.app.emergency;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class CallClickListener implements DialogInterface.OnClickListener
{
	final EmergencyContactListActivity activity;
	
	CallClickListener(EmergencyContactListActivity parentActivity)
	{
		activity = parentActivity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int id)
	{
		// Each '#' becomes ',' before the tel: prefix is added, so "123#45" yields "tel:123,45".
		String handledTelNumStr = "tel:" + activity.phoneNumber.replace("#", ",");
		Intent callIntent = new Intent(
				Intent.ACTION_CALL,
				Uri.parse(handledTelNumStr));
		
	    activity.startActivity(callIntent);
	}
}
