/*
 * Models one radio entry read from a JSON object and makes it Parcelable by writing the original
 * JSON string and parsing it again on the other side. Image URLs given as the text null become
 * Java null, and carriage returns are removed from the description and brief. The bitmap and
 * callback are set later and are not carried through a parcel.
 */
package com.syroria.fcumobile.app.radio;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class Radio implements Parcelable {
	public static final Parcelable.Creator CREATOR = new RadioCreator();
	
	private String userName;
	private Bitmap image;
	private Runnable callback;
	private JSONObject json;

	private String displayName;
	
	private String title;

	private String smallImageUrl;
	private String audioUrl;

	private String brief;

	private String description;
	
	private String imageUrl;
	private boolean onAir;
	
	/**
	 * Turns the text "null" into a real null and keeps any other value.
	 */
	private static String nullIfLiteralNull(String s) {
		return s.equals("null") ? null : s;
	}

	private static String stripCarriageReturns(String s) {
		return s.replaceAll("\\r", "");	
	}

	public Radio(JSONObject json) {
		this.json = json;
		
		// A missing key stops parsing at that point and leaves it and all later fields null or
		// false. The object is still built.
		try {
			userName = json.getString("user_name");
			displayName = json.getString("display_name");
			title = json.getString("title");
			audioUrl = json.getString("audio_url");
			smallImageUrl = nullIfLiteralNull(json.getString("small_image_url"));
			imageUrl = nullIfLiteralNull(json.getString("image_url"));
			description = stripCarriageReturns(json.getString("description"));
			brief = stripCarriageReturns(json.getString("brief"));
			onAir = json.getBoolean("on_air");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	Radio(Parcel parcel) throws JSONException {
		// Rebuilds the object from the JSON string written by writeToParcel, and bad JSON throws.
		this(new JSONObject(parcel.readString()));
	}
	
	public final String getUserName() {
		return userName;
	}

	public final void setImage(Bitmap image) {
		this.image = image;
	}

	public final void setCallback(Runnable callback) {
		this.callback = callback;
	}

	public final String getDisplayName() {
		return displayName;
	}

	public final String getTitle() {
		return title;
	}

	public final String getSmallImageUrl() {
		return smallImageUrl;
	}

	public int describeContents() {
		return 0;
	}

	public final String getDescription() {
		return description;
	}

	public final String getBrief() {
		return brief;
	}

	public final boolean isOnAir() {
		return onAir;
	}

	public final Bitmap getImage() {
		return image;
	}

	public final void runCallback() {
		// Does nothing until setCallback has supplied a callback.
		if (callback != null)
			callback.run();
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.json.toString());
	}
}
