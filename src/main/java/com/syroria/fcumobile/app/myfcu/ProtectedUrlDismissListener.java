/*
 * Empty positive-button handler for the offline dialog; the dialog still closes after the click,
 * as alert dialog buttons do.
 */
package com.syroria.fcumobile.app.myfcu;

import android.content.DialogInterface;

final class ProtectedUrlDismissListener implements DialogInterface.OnClickListener {
    final ProtectedUrlClickListener owner;

    ProtectedUrlDismissListener(ProtectedUrlClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
