/*
 * OK-button handler for UrlButtonClickListener's offline alert; it does nothing, so the button
 * only dismisses the dialog.
 */
package com.syroria.fcumobile;

import android.content.DialogInterface;

final class UrlNoNetworkDialogListener implements android.content.DialogInterface.OnClickListener {
    final UrlButtonClickListener urlListener;

    UrlNoNetworkDialogListener(UrlButtonClickListener urlListener) {
        this.urlListener = urlListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }

}
