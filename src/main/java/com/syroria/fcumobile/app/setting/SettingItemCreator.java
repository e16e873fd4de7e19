/*
 * Rebuilds SettingItemParcelable objects from a Parcel through their Parcel constructor, and makes
 * typed arrays of them.
 */
package com.syroria.fcumobile.app.setting;

import android.os.Parcel;
import android.os.Parcelable;

final class SettingItemCreator implements Parcelable.Creator {
	
	SettingItemCreator() {
	}

	public final Object createFromParcel(Parcel in) {
		return new SettingItemParcelable(in);
	}

	public final Object[] newArray(int size) {
		return new SettingItemParcelable[size];
	}
}
