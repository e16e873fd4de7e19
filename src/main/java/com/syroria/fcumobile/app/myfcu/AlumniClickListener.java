/*
 * Handles a click on the alumni screen by setting the activity's state view to AccountState.IDLE
 * and then starting a QR scan through AlumniActivity.
 */
package com.syroria.fcumobile.app.myfcu;

import android.view.View;

final class AlumniClickListener implements View.OnClickListener {
	final AlumniActivity activity;

	AlumniClickListener(AlumniActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.stateView.applyState(AccountState.IDLE);
		activity.startQrScan();
	}
}
