/*
 * Start button handler that opens the SIP app's dialer; showState enables it only when online.
 */
package com.syroria.fcumobile.app.csipsimple;

import android.view.View;

final class SipStartClickListener implements View.OnClickListener {

	final SipActivity activity;

	SipStartClickListener(SipActivity act) {
		activity = act;
	}

	@Override
	public final void onClick(View v) {
		activity.openDialer();
	}
}
