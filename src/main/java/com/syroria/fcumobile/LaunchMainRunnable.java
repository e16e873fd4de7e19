/*
 * When run, starts FCUMobileActivity and then finishes the welcome activity, so that activity
 * leaves the back stack.
 */
package com.syroria.fcumobile;

import android.content.Intent;

final class LaunchMainRunnable implements Runnable {
  final WelcomeActivity activity;

  LaunchMainRunnable(WelcomeActivity parent) {
    activity = parent;
  }

  @Override
  public final void run() {
    Intent intent = new Intent(activity, FCUMobileActivity.class);
    activity.startActivity(intent);
    activity.finish();
  }
}
