/*
 * Dialog button listener that opens the settings list screen and then finishes the check-in
 * activity, so returning from settings does not come back to it.
 */
package com.syroria.fcumobile.app.myfcu;

import android.content.DialogInterface;
import android.content.Intent;

import com.syroria.fcumobile.app.setting.SettingListActivity;

final class OpenSettingsListener implements DialogInterface.OnClickListener {

    final CheckInActivity activity;

    OpenSettingsListener(final CheckInActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int id) {
        final Intent intent =
                new Intent(this.activity, SettingListActivity.class);
        this.activity.startActivity(intent);
        this.activity.finish();

    }
}
