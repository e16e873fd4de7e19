/*
 * Dialog button handler that opens the settings list and then finishes the mail activity, so
 * leaving settings does not return to the mail screen.
 */
package com.syroria.fcumobile.app.myfcu;

import android.content.DialogInterface;
import android.content.Intent;

import com.syroria.fcumobile.app.setting.SettingListActivity;

final class OpenSettingsDialogListener implements DialogInterface.OnClickListener {
    final MyMailActivity activity;

    OpenSettingsDialogListener(MyMailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, SettingListActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
