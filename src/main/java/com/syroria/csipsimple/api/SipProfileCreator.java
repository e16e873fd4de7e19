/*
 * Rebuilds SipProfile objects from a Parcel through its Parcel constructor and allocates
 * SipProfile arrays of the requested size.
 */
package com.syroria.csipsimple.api;

import android.os.Parcel;
import android.os.Parcelable;

final class SipProfileCreator implements Parcelable.Creator {
    SipProfileCreator() {
    }

    @Override
    public Object createFromParcel (Parcel in) {
        return new SipProfile(in);
    }

    @Override
    public Object[] newArray(int size) {
        return new SipProfile[size];
    }
}
