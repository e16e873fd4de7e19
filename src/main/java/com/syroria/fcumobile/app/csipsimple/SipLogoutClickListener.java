/*
 * Logout button handler that broadcasts a deactivation request for the account id the activity
 * holds.
 */
package com.syroria.fcumobile.app.csipsimple;

import android.app.PendingIntent;
import android.content.Intent;
import android.util.Log;
import android.view.View;

final class SipLogoutClickListener implements View.OnClickListener {

	final SipActivity activity;

	SipLogoutClickListener(SipActivity act) {
		activity = act;
	}

	@Override
	public final void onClick(View v) {
		// Ask the SIP app to deactivate the current account
		Intent intent = new Intent("com.syroria.csipsimple.accounts.activate");
		intent.putExtra("active", false);
		intent.putExtra("id", activity.profileId);
		// The request code is the account id cast to int, and FLAG_UPDATE_CURRENT replaces the
		// extras of a matching earlier PendingIntent, so each click sends the current id.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(
				v.getContext(), (int) activity.profileId, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		try {
			pendingIntent.send();
		} catch (PendingIntent.CanceledException e) {
			Log.e("test", "Error on sip broadcast.", e);
		}
	}
}
