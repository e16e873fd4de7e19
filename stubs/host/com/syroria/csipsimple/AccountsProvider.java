/*
 * Stand-in for the SIP app (com.syroria.csipsimple), another program that SipActivity drives; for
 * runs and tests only. Its accounts provider: rows under content://com.syroria.csipsimple.accounts
 * /accounts, and each account's registration state under /status/<id>. Saving an account
 * "registers" it at once (status 200), and every status change is announced with the SIP app's
 * REGISTRATION_CHANGED broadcast (long extra "id"). No SIP traffic.
 */
package com.syroria.csipsimple;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.Map;
import java.util.TreeMap;

/**
 * Keeps accounts and their states only in memory, with ids counting up from 1. query ignores
 * selection, selectionArgs and sortOrder. Any URI that is not a status URI lists every account,
 * even one ending in an id. delete always throws. A status update for an id that has no state
 * changes nothing and returns 0.
 */
public class AccountsProvider extends ContentProvider {
    public static final String AUTHORITY = "com.syroria.csipsimple.accounts";
    static final String[] STATUS_COLUMNS = { "id", "active", "stack_id", "added_to_stack",
            "reg_uri", "status_code", "expires", "priority" };

    private final Map<Long, ContentValues> accounts = new TreeMap<Long, ContentValues>();
    private final Map<Long, ContentValues> states = new TreeMap<Long, ContentValues>();
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        if (isStatus(uri)) {
            MatrixCursor cursor = new MatrixCursor(STATUS_COLUMNS);
            ContentValues state = states.get(ContentUris.parseId(uri));
            if (state != null) {
                cursor.addRow(row(STATUS_COLUMNS, state));
            }
            return cursor;
        }
        String[] columns = projection != null ? projection : new String[] { "id", "display_name",
                "acc_id", "reg_uri", "realm", "username", "password", "proxies" };
        MatrixCursor cursor = new MatrixCursor(columns);
        for (ContentValues account : accounts.values()) {
            cursor.addRow(row(columns, account));
        }
        return cursor;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        long id = nextId++;
        ContentValues account = new ContentValues(values);
        account.put("id", id);
        accounts.put(id, account);
        register(id, account);
        return ContentUris.withAppendedId(uri, id);
    }

    /**
     * /accounts/<id> replaces the account's values and registers it again; /status/<id> changes
     * the state's columns given (the activate broadcast sets "active", tests may set the rest).
     */
    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        long id = ContentUris.parseId(uri);
        if (isStatus(uri)) {
            ContentValues state = states.get(id);
            if (state == null) {
                return 0;
            }
            state.putAll(values);
            announce(id);
            return 1;
        }
        ContentValues account = accounts.get(id);
        if (account == null) {
            return 0;
        }
        account.putAll(values);
        register(id, account);
        return 1;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    private static boolean isStatus(Uri uri) {
        return "status".equals(uri.getPathSegments().get(0));
    }

    private static Object[] row(String[] columns, ContentValues values) {
        Object[] row = new Object[columns.length];
        for (int i = 0; i < columns.length; i++) {
            row[i] = values.get(columns[i]);
        }
        return row;
    }

    private void register(long id, ContentValues account) {
        ContentValues state = new ContentValues();
        state.put("id", id);
        state.put("active", 1);
        state.put("stack_id", 0);
        state.put("added_to_stack", 1);
        state.put("reg_uri", account.getAsString("reg_uri"));
        state.put("status_code", 200);
        state.put("expires", 3600);
        state.put("priority", 0);
        states.put(id, state);
        announce(id);
    }

    private void announce(long id) {
        Intent intent = new Intent("com.syroria.csipsimple.service.REGISTRATION_CHANGED");
        intent.putExtra("id", id);
        getContext().sendBroadcast(intent);
    }
}
