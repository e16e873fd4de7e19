/*
 * Dialog button listener that closes the owning Ilearn2Activity, whatever button index it
 * receives.
 */
package com.syroria.fcumobile.app.myfcu;

import android.content.DialogInterface;

final class Ilearn2FinishClickListener implements DialogInterface.OnClickListener {

	final Ilearn2Activity activity;
	
	Ilearn2FinishClickListener(Ilearn2Activity act){
		activity = act;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();

		
	}

}
