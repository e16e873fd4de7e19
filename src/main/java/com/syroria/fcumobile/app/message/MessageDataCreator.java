/*
 * Parcelable creator that rebuilds MessageData from a parcel and allocates typed MessageData
 * arrays.
 */
package com.syroria.fcumobile.app.message;

import android.os.Parcel;
import android.os.Parcelable;

final class MessageDataCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel source) {
		return new MessageData(source);
	}
	
	@Override
	public final Object[] newArray(int size) {
		return new MessageData[size];
	}
}
