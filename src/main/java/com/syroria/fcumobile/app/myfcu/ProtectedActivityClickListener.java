/*
 * Click handler that opens an activity only when the network is connected. Offline, it shows a
 * message dialog asking to turn on the connection, and that dialog's one button just dismisses it.
 */
package com.syroria.fcumobile.app.myfcu;

import android.app.AlertDialog;
import android.view.View;

final class ProtectedActivityClickListener implements View.OnClickListener {
    final MainPageActivity activity;
    private final Class targetClass;
    private final int id;

    ProtectedActivityClickListener(MainPageActivity activity, int id, Class targetClass) {
        this.activity = activity;
        this.id = id;
        this.targetClass = targetClass;
    }

    @Override
    public final void onClick(View v) {
        if(!MainPageActivity.isNetworkConnected(activity)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage("請先開啟網路連線").setTitle("訊息")
                    .setPositiveButton("確定", new ProtectedClickDismissListener(this));
            builder.show();
        } else {
            // Launching goes through MainPageActivity.launchActivity with the stored target class.
            MainPageActivity.launchActivity(activity, targetClass);
        }
    }
}
