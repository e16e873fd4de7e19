/*
 * OK handler for the download-unavailable notice; pressing the button closes the alert, as alert
 * buttons do by default.
 */
package com.syroria.fcumobile.browser;

import android.content.DialogInterface;

final class DownloadAlertListener implements DialogInterface.OnClickListener {
	final DownloadStartListener downloadStartListener;
	
	DownloadAlertListener(DownloadStartListener dsl) {
		downloadStartListener = dsl;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
	}
}
