/*
 * Empty handler for the OK button of the offline alert; AlertDialog closes itself after a button
 * click, so pressing OK only dismisses it.
 */
package com.syroria.fcumobile;

import android.content.DialogInterface;

final class TitledUrlNoNetworkDialogListener implements android.content.DialogInterface.OnClickListener {

    final TitledUrlButtonClickListener titledUrlListener;

    TitledUrlNoNetworkDialogListener(TitledUrlButtonClickListener titledUrlListener) {
        this.titledUrlListener = titledUrlListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }

}
