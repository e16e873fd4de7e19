/*
 * Dialog button listener that closes the owning IlearnActivity, whatever button index it receives.
 */
package com.syroria.fcumobile.app.myfcu;

import android.content.DialogInterface;

final class IlearnFinishClickListener implements android.content.DialogInterface.OnClickListener {

	final IlearnActivity activity;
	
	IlearnFinishClickListener(IlearnActivity act){
		activity = act;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();

		
	}

}
