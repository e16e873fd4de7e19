package com.syroria.fcumobile;

import android.app.AlertDialog;
import android.view.View;

/**
 * Connectivity is checked on every click rather than once, so going online between clicks is
 * picked up.
 */
final class ConnectionGuardListener implements View.OnClickListener {
  private final int buttonId;
  final FCUMobileActivity activity;
  private final Class targetClass;

  /**
   * Launches the target activity when the device is online, otherwise
   * shows an alert asking to enable the network connection.
   * @param act activity
   * @param buttonId id of the clicked button
   * @param cls target activity to launch
   */
  ConnectionGuardListener(FCUMobileActivity act, int buttonId, Class cls) {
    activity = act;
    this.buttonId = buttonId;
    targetClass = cls;
  }

  @Override
  public final void onClick(View btn) {
    if (activity.isNetworkConnected())
      activity.launchActivity(targetClass);
    else {
      // alert here
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      builder.setMessage("請先開啟網路連線");
      builder.setTitle("訊息");
      // The OK button only dismisses the dialog, so the user must tap the button again after going
      // online.
      builder.setPositiveButton("確定", new AlertOkListener(this));
      builder.show();
    }
  }
}
