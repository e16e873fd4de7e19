/*
 * Stand-in for the SIP app (com.syroria.csipsimple), another program that SipActivity drives; for
 * runs and tests only. Its preferences provider: update on
 * content://com.syroria.csipsimple.prefs/preferences/<key> keeps the "value" given; query on the
 * same URI gives it back in a "value" column (no row when never set).
 */
package com.syroria.csipsimple;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class PrefsProvider extends ContentProvider {
    public static final String AUTHORITY = "com.syroria.csipsimple.prefs";

    private final Map<String, String> preferences = new HashMap<String, String>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[] { "value" });
        String key = uri.getLastPathSegment();
        if (preferences.containsKey(key)) {
            cursor.addRow(new Object[] { preferences.get(key) });
        }
        return cursor;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        preferences.put(uri.getLastPathSegment(), values.getAsString("value"));
        return 1;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
