package com.syroria.csipsimple.api;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * One SIP account of the SIP app, as a row of its accounts provider.
 */
public class SipProfile implements Parcelable {
    public static final Parcelable.Creator CREATOR = new SipProfileCreator();

    public static final Uri ACCOUNT_URI =
            Uri.parse("content://com.syroria.csipsimple.accounts/accounts");
    /**
     * Same as ACCOUNT_URI plus a trailing slash; callers append the account id.
     */
    public static final Uri ACCOUNT_ID_URI_BASE =
            Uri.parse("content://com.syroria.csipsimple.accounts/accounts/");
    public static final Uri ACCOUNT_STATUS_ID_URI_BASE =
            Uri.parse("content://com.syroria.csipsimple.accounts/status/");

    public long id = -1;
    public String displayName;
    public String accId;
    public String regUri;
    public String realm;
    public String username;
    public String password;
    /**
     * Stored in one column, joined with ",".
     */
    public String[] proxies;

    public SipProfile() {
    }

    /**
     * Reads the columns the cursor has; a projection may hold only some of them.
     */
    public SipProfile(Cursor cursor) {
        id = cursor.getLong(cursor.getColumnIndex("id"));
        displayName = getString(cursor, "display_name");
        accId = getString(cursor, "acc_id");
        regUri = getString(cursor, "reg_uri");
        realm = getString(cursor, "realm");
        username = getString(cursor, "username");
        password = getString(cursor, "password");
        String proxy = getString(cursor, "proxies");
        if (proxy != null) {
            proxies = proxy.split(",");
        }
    }

    SipProfile(Parcel in) {
        id = in.readLong();
        displayName = in.readString();
        accId = in.readString();
        regUri = in.readString();
        realm = in.readString();
        username = in.readString();
        password = in.readString();
        proxies = in.createStringArray();
    }

    private static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index == -1 ? null : cursor.getString(index);
    }

    /**
     * The id is not among the values: an insert gets it from the provider, an update names it in
     * the URI.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("display_name", displayName);
        values.put("acc_id", accId);
        values.put("reg_uri", regUri);
        values.put("realm", realm);
        values.put("username", username);
        values.put("password", password);
        values.put("proxies", proxies == null ? null : TextUtils.join(",", proxies));
        return values;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(displayName);
        dest.writeString(accId);
        dest.writeString(regUri);
        dest.writeString(realm);
        dest.writeString(username);
        dest.writeString(password);
        dest.writeStringArray(proxies);
    }
}
