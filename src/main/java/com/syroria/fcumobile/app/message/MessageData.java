package com.syroria.fcumobile.app.message;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One campus message as the API sends it. Parcels and saved favorites carry the JSON text, which
 * the constructor reads back.
 */
public final class MessageData implements Parcelable {
	public static final Parcelable.Creator CREATOR = new MessageDataCreator();

	private JSONObject json;
	private String id;
	private String subject;
	private String body;
	private String dept;
	private String link;
	private String date;

	/**
	 * Reads a copy, so a caller may reuse its object for the next message. Every key but "link"
	 * is required.
	 */
	public MessageData(JSONObject source) throws JSONException {
		read(new JSONObject(source.toString()));
	}

	MessageData(Parcel source) {
		try {
			read(new JSONObject(source.readString()));
		} catch (JSONException e) {
			// The text was written by writeToParcel from JSON that was read once already.
			throw new IllegalStateException(e);
		}
	}

	// publish_date is in seconds since the epoch; it is shown as a local day, e.g. "2024-03-01".
	private void read(JSONObject source) throws JSONException {
		json = source;
		id = json.getString("id");
		subject = json.getString("subject");
		body = json.getString("body");
		dept = json.getString("sec_name");
		link = json.optString("link", null);
		date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(json.getLong("publish_date") * 1000));
	}

	public final String getId() {
		return id;
	}

	public final String getSubject() {
		return subject;
	}

	/**
	 * Lines are separated by "<br>".
	 */
	public final String getBody() {
		return body;
	}

	public final String getDept() {
		return dept;
	}

	/**
	 * Null when the message has no link.
	 */
	public final String getLink() {
		return link;
	}

	/**
	 * The "yyyy-MM-dd" text sorts in date order.
	 */
	public final String getDate() {
		return date;
	}

	public final JSONObject toJson() {
		return json;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(json.toString());
	}
}
