/*
 * Holds the content URIs of a preferences provider and writes one preference through the
 * ContentResolver by updating the row addressed by its key.
 */
package com.syroria.csipsimple.api;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

public final class SipSettingsHelper
{
    public static final Uri preferencesUri =
            Uri.parse("content://com.syroria.csipsimple.prefs/preferences");
    public static final Uri preferencesKeyUri =
            Uri.parse("content://com.syroria.csipsimple.prefs/preferences/");
    public static final Uri razUri =
            Uri.parse("content://com.syroria.csipsimple.prefs/raz");

    public static void setPreference(Context context, String key, String value) {
        // The key becomes an encoded path segment under preferencesKeyUri; the value goes in the
        // "value" column, and the String class name is passed in the selection slot of update().
        Uri targetUri = Uri.withAppendedPath(SipSettingsHelper.preferencesKeyUri, key);

        ContentValues values = new ContentValues();
        values.put("value", value);

        context.getContentResolver().update(targetUri, values, String.class.getName(), null);
    }
}
