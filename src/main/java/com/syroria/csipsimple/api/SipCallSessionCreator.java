/*
 * Rebuilds SipCallSession objects from a Parcel through its Parcel constructor and allocates
 * SipCallSession arrays of the requested size.
 */
package com.syroria.csipsimple.api;

import android.os.Parcel;
import android.os.Parcelable;

final class SipCallSessionCreator implements Parcelable.Creator {
    SipCallSessionCreator() {
    }

    @Override
    public Object createFromParcel (Parcel in) {
        return new SipCallSession(in);
    }

    @Override
    public Object[] newArray(int size) {
        return new SipCallSession[size];
    }
}
