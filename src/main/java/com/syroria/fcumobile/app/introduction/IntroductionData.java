/*
 * Splits one campus entry on underscores into its four parts and keeps the raw text. A parcel
 * carries only that string, and the Parcel constructor rebuilds the parts by splitting it again.
 */
package com.syroria.fcumobile.app.introduction;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.syroria.fcumobile.util.BitmapLoader;

/**
 * One campus entry of R.array.CampusIntroArray, written as "name_imageName_address_description".
 */
public final class IntroductionData implements Parcelable
{
	public static final Parcelable.Creator CREATOR = new IntroductionDataCreator();

	private String rawData;
	private String name;
	private String imageName;
	private String address;
	private String description;

	public IntroductionData(String rawData)
	{
		this.rawData = rawData;
		// Entries with fewer than four parts throw ArrayIndexOutOfBoundsException. A description
		// that holds an underscore keeps only its text up to that underscore, so "a_b_c_d_e" gives
		// the description "d".
		String[] separatedData = rawData.split("_");
		name = separatedData[0];
		imageName = separatedData[1];
		address = separatedData[2];
		description = separatedData[3];
	}

	public IntroductionData(Parcel source)
	{
		this(source.readString());
	}

	public final String getName()
	{
		return name;
	}

	public final String getImageName()
	{
		return imageName;
	}

	public final String getAddress()
	{
		return address;
	}

	public final String getDescription()
	{
		return description;
	}

	/**
	 * The row icon is the entry's picture; the row's ImageView scales it down.
	 */
	public final Bitmap getIcon(Context context)
	{
		// The image name is lower-cased before the lookup, so "Main" loads "main".
		return BitmapLoader.loadBitmap(context, imageName.toLowerCase());
	}

	@Override
	public final int describeContents()
	{
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(rawData);
	}
}
