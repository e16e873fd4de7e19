/*
 * Rebuilds SipProfileState objects from a Parcel through its Parcel constructor and allocates
 * SipProfileState arrays of the requested size.
 */
package com.syroria.csipsimple.api;

import android.os.Parcel;
import android.os.Parcelable;

final class SipProfileStateCreator implements Parcelable.Creator {
    SipProfileStateCreator() {
    }

    @Override
    public Object createFromParcel (Parcel in) {
        return new SipProfileState(in);
    }

    @Override
    public Object[] newArray(int size) {
        return new SipProfileState[size];
    }
}
