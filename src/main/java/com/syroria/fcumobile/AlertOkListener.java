/*
 * Handler for the positive button of ConnectionGuardListener's alert; its click runs no code, so
 * pressing the button just lets the dialog close.
 */
package com.syroria.fcumobile;

import android.content.DialogInterface;

final class AlertOkListener implements DialogInterface.OnClickListener {
  final ConnectionGuardListener parent;

  AlertOkListener(ConnectionGuardListener parentListener) {
    parent = parentListener;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // do nothing
  }
}
