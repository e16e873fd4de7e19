/*
 * Recreates Radio objects from parcels for Parcelable. When the parcelled JSON cannot be parsed,
 * it prints the stack trace and returns null in place of a Radio.
 */
package com.syroria.fcumobile.app.radio;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;

final class RadioCreator implements Parcelable.Creator {
	private static Radio createRadio(Parcel parcel) {
        Radio radio = null;
		try {
			radio = new Radio(parcel);
		} catch (JSONException e) {
			e.printStackTrace();
		}
        return radio;
	}
	public final Object createFromParcel(Parcel p) {
        return createRadio(p);
	}
	
    public final Object[] newArray(int size) {
        return new Radio[size];
    }
}
