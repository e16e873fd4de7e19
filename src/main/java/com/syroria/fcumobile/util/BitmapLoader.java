package com.syroria.fcumobile.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Loads a picture that the app carries as a drawable, by its resource name.
 */
public final class BitmapLoader {

	/**
	 * The name must be a lower-case drawable name; an unknown name gives null.
	 */
	public static Bitmap loadBitmap(Context context, String name) {
		Resources res = context.getResources();
		return BitmapFactory.decodeResource(res,
				res.getIdentifier(name, "drawable", context.getPackageName()));
	}
}
