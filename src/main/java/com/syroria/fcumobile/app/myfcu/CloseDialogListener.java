/*
 * Dialog button handler that finishes the mail activity whatever button was pressed, so the screen
 * closes along with the dialog.
 */
package com.syroria.fcumobile.app.myfcu;

import android.content.DialogInterface;

final class CloseDialogListener implements DialogInterface.OnClickListener {
    final MyMailActivity activity;

    CloseDialogListener(MyMailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
