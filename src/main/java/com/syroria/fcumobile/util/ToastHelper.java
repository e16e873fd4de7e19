/*
 * Shows a toast with the given text and duration in one static call; the private constructor keeps
 * the class from being instantiated.
 */
package com.syroria.fcumobile.util;

import android.content.Context;
import android.widget.Toast;

public final class ToastHelper {
	
	private ToastHelper() {
	}
	
	/**
	 * Call on the UI thread.
	 */
	public static void show(Context context, CharSequence text, int duration) {
		Toast.makeText(context, text, duration).show();
	}
}
