package com.syroria.fcumobile.browser;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * Cancel on a confirm dialog, or the back key, makes the script's confirm() return false.
 */
final class JsConfirmCancelListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
	final private JsResult result;
	final BrowserChromeClient chromeClient;

	JsConfirmCancelListener(BrowserChromeClient client, JsResult r) {
		chromeClient = client;
		result = r;
	}
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        result.cancel();
    }
    @Override
    public final void onCancel(DialogInterface dialog) {
        result.cancel();
    }
}
