/*
 * Click listener that starts an activity chosen at construction; each click builds an explicit
 * intent for that class and starts it from the stored FCUMobileActivity.
 */
package com.syroria.fcumobile;

import android.content.Intent;
import android.view.View;

final class ActivityLauncher implements View.OnClickListener {
  final FCUMobileActivity activity;
  private final Class activityClass;

  ActivityLauncher(FCUMobileActivity act, Class cls) {
    activity = act;
    activityClass = cls;
  }

  @Override
  public final void onClick(View v) {
    Intent intent = new Intent();
    intent.setClass(activity, activityClass);
    activity.startActivity(intent);
  }
}
