/*
 * Click handler that opens a fixed activity: each click builds an explicit intent from the stored
 * main page and target class, then starts it from that main page.
 */
package com.syroria.fcumobile.app.myfcu;

import android.content.Intent;
import android.view.View;

final class ActivityLaunchClickListener implements View.OnClickListener {
    final MainPageActivity activity;
    private final Class targetClass;

    ActivityLaunchClickListener(MainPageActivity activity, Class targetClass) {
        this.activity = activity;
        this.targetClass = targetClass;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, targetClass);
        activity.startActivity(intent);
    }
}
