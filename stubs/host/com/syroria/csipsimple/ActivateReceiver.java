/*
 * Stand-in for the SIP app (com.syroria.csipsimple), another program that SipActivity drives; for
 * runs and tests only. Receives the SIP app's "com.syroria.csipsimple.accounts.activate"
 * broadcast (boolean extra "active", long extra "id") and sets that account's "active" state in
 * AccountsProvider, which announces the change with REGISTRATION_CHANGED.
 */
package com.syroria.csipsimple;

import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ActivateReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.syroria.csipsimple.accounts.activate";

    @Override
    public void onReceive(Context context, Intent intent) {
        ContentValues values = new ContentValues();
        values.put("active", intent.getBooleanExtra("active", true) ? 1 : 0);
        Uri status = Uri.parse("content://" + AccountsProvider.AUTHORITY + "/status");
        context.getContentResolver().update(
                ContentUris.withAppendedId(status, intent.getLongExtra("id", -1)), values, null, null);
    }
}
