/*
 * Positive-button handler for the offline dialog; its body is empty, and the dialog still closes
 * on its own after the click.
 */
package com.syroria.fcumobile.app.myfcu;

import android.content.DialogInterface;

final class ProtectedClickDismissListener implements DialogInterface.OnClickListener {
    final ProtectedActivityClickListener owner;

    ProtectedClickDismissListener(ProtectedActivityClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
