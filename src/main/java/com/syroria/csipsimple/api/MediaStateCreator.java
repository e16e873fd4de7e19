/*
 * Rebuilds MediaState objects from a Parcel through its Parcel constructor and allocates
 * MediaState arrays of the requested size.
 */
package com.syroria.csipsimple.api;

import android.os.Parcel;
import android.os.Parcelable;

final class MediaStateCreator implements Parcelable.Creator {
    MediaStateCreator() {
    }

    @Override
    public Object createFromParcel (Parcel in) {
        return new MediaState(in);
    }

    @Override
    public Object[] newArray(int size) {
        return new MediaState[size];
    }
}
