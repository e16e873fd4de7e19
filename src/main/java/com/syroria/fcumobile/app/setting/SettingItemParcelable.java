/*
 * Holds one setting entry as its pipe-separated fields, read by position, and carries them across
 * a Parcel as one string array that the Parcel constructor reads back.
 */
package com.syroria.fcumobile.app.setting;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of R.array.setting: "section|type|scope|title|summary|layout|icon|message". Layout
 * and icon are resource names; an href item's summary is its link.
 */
public final class SettingItemParcelable implements Parcelable {
	
	public static final Parcelable.Creator CREATOR = new SettingItemCreator();
	
	private String[] fields;
	
	public SettingItemParcelable(String raw) {
		// The limit -1 keeps trailing empty fields, so "a|b|c|d|e|f|g|" still gives eight fields,
		// the last one empty.
		fields = raw.split("\\|", -1);
	}
	
	public SettingItemParcelable(Parcel in) {
		fields = in.createStringArray();
	}
	
	public static String parseSection(String raw) {
		// Reads only the section, with the constructor's same split.
		return raw.split("\\|", -1)[0];
	}
	
	public final String getSection() {
		return fields[0];
	}
	
	public final String getType() {
		return fields[1];
	}
	
	public final String getScope() {
		return fields[2];
	}
	
	public final String getTitle() {
		return fields[3];
	}
	
	public final String getSummary() {
		return fields[4];
	}
	
	public final String getLayout() {
		return fields[5];
	}
	
	public final String getIcon() {
		return fields[6];
	}
	
	public final String getMessage() {
		return fields[7];
	}
	
	@Override
	public final int describeContents() {
		return 0;
	}
	
	@Override
	public final void writeToParcel(Parcel out, int flags) {
		out.writeStringArray(fields);
	}
}
