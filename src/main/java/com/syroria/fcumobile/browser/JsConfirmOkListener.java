/*
 * OK button of a script confirm dialog: confirms the pending JsResult, so the page's confirm()
 * call returns true and its script continues.
 */
package com.syroria.fcumobile.browser;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsConfirmOkListener implements DialogInterface.OnClickListener {
	final private JsResult result;
	final BrowserChromeClient chromeClient;

	JsConfirmOkListener(BrowserChromeClient client, JsResult r) {
		chromeClient = client;
		result = r;
	}
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }
}
