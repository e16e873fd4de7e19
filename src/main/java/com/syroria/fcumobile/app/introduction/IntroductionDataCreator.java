/*
 * Rebuilds IntroductionData from a Parcel through its Parcel constructor, and makes typed arrays
 * of the requested size with every slot null.
 */
package com.syroria.fcumobile.app.introduction;

import android.os.Parcel;
import android.os.Parcelable;

final class IntroductionDataCreator implements Parcelable.Creator
{
	@Override
	public final Object createFromParcel(Parcel source)
	{
		return new IntroductionData(source);
	}

	@Override
	public final Object[] newArray(int desiredSize)
	{
		return new IntroductionData[desiredSize];
	}
}
