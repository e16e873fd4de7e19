/*
 * Holds one account's registration state, read either from a cursor over the status provider or
 * from a parcel. writeToParcel writes the seven fields in the same order that the parcel
 * constructor reads them, so the two methods must change together.
 */
package com.syroria.csipsimple.api;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Registration state of one account, as a row of the SIP app's account status provider.
 */
public class SipProfileState implements Parcelable {
    public static final Parcelable.Creator CREATOR = new SipProfileStateCreator();

    private boolean active;
    private int stackId;
    private boolean addedToStack;
    private String regUri;
    private int statusCode;
    private int expires;
    private int priority;

    /**
     * Unlike SipProfile's cursor constructor, this one needs all seven columns in the projection,
     * because a missing column gives index -1 and nothing here checks for that.
     */
    public SipProfileState(Cursor cursor) {
        // Only a stored 1 counts as true. Both 0 and any other value read as false.
        active = cursor.getInt(cursor.getColumnIndex("active")) == 1;
        stackId = cursor.getInt(cursor.getColumnIndex("stack_id"));
        addedToStack = cursor.getInt(cursor.getColumnIndex("added_to_stack")) == 1;
        regUri = cursor.getString(cursor.getColumnIndex("reg_uri"));
        statusCode = cursor.getInt(cursor.getColumnIndex("status_code"));
        expires = cursor.getInt(cursor.getColumnIndex("expires"));
        priority = cursor.getInt(cursor.getColumnIndex("priority"));
    }

    SipProfileState(Parcel in) {
        active = in.readInt() == 1;
        stackId = in.readInt();
        addedToStack = in.readInt() == 1;
        regUri = in.readString();
        statusCode = in.readInt();
        expires = in.readInt();
        priority = in.readInt();
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Negative while the account is not running on the SIP stack.
     */
    public int getStackId() {
        return stackId;
    }

    public boolean isAddedToStack() {
        return addedToStack;
    }

    public String getRegUri() {
        return regUri;
    }

    /**
     * The last registration's SIP status code, -1 before any answer.
     */
    public int getStatusCode() {
        return statusCode;
    }

    /**
     * Seconds the registration has left; 0 when unregistered.
     */
    public int getExpires() {
        return expires;
    }

    public int getPriority() {
        return priority;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans go out as 1 or 0, which matches the == 1 test in the parcel constructor.
        dest.writeInt(active ? 1 : 0);
        dest.writeInt(stackId);
        dest.writeInt(addedToStack ? 1 : 0);
        dest.writeString(regUri);
        dest.writeInt(statusCode);
        dest.writeInt(expires);
        dest.writeInt(priority);
    }
}
