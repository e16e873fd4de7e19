/*
 * OK button of a script alert dialog: confirms the pending JsResult so the page's blocked alert()
 * call returns and its script continues.
 */
package com.syroria.fcumobile.browser;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsAlertOkListener implements DialogInterface.OnClickListener {
	final private JsResult result;
	final BrowserChromeClient chromeClient;
	JsAlertOkListener(BrowserChromeClient client, JsResult r) {
		chromeClient = client;
		result = r;
	}
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }
}
