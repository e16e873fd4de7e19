/*
 * Dialog button listener that closes the check-in activity when clicked, whichever button id is
 * passed.
 */
package com.syroria.fcumobile.app.myfcu;

import android.content.DialogInterface;

final class FinishActivityListener implements DialogInterface.OnClickListener {

    final CheckInActivity activity;

    FinishActivityListener(final CheckInActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int id) {
        this.activity.finish();
    }
}
