package com.syroria.csipsimple.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable form that the SIP app's API defines; this app reads none of its content.
 */
public class MediaState implements Parcelable {
    public static final Parcelable.Creator CREATOR = new MediaStateCreator();

    MediaState(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
