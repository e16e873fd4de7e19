/*
 * Click handler that opens a fixed URL through MainPageActivity.openUrl only when the network is
 * connected. Otherwise it shows the same offline message dialog, whose button only dismisses it.
 */
package com.syroria.fcumobile.app.myfcu;

import android.app.AlertDialog;
import android.view.View;

import com.syroria.fcumobile.R;

final class ProtectedUrlClickListener implements View.OnClickListener {
    final MainPageActivity activity;
    private final String url;
    private final int buttonId;

    ProtectedUrlClickListener(MainPageActivity activity, String url) {
        this.activity = activity;
        buttonId = R.id.button_rent_house;
        this.url = url;
    }

    @Override
    public final void onClick(View v) {
        // The check runs on every click, so once the network connects, the next click goes
        // through.
        if(!MainPageActivity.isNetworkConnected(activity)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage("請先開啟網路連線").setTitle("訊息")
                    .setPositiveButton("確定", new ProtectedUrlDismissListener(this));
            builder.show();
        } else {
            MainPageActivity.openUrl(activity, url);
        }
    }
}
