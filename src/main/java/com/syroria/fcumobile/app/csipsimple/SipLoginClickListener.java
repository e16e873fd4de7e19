/*
 * Login button handler that creates or updates the stored SIP account through registerSipProfile.
 */
package com.syroria.fcumobile.app.csipsimple;

import android.view.View;

final class SipLoginClickListener implements View.OnClickListener {

	final SipActivity activity;

	SipLoginClickListener(SipActivity act) {
		activity = act;
	}

	@Override
	public final void onClick(View v) {
		activity.registerSipProfile();
	}
}
