package com.syroria.fcumobile.common;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syroria.fcumobile.R;

/**
 * The page header of R.layout.header, included in a screen's layout: a title, a button on the
 * right that stays hidden until it gets a text, and a progress bar, hidden too.
 */
public final class ActivityViews {

	public static TextView setHeaderTitle(Activity activity, String title) {
		TextView titleView = (TextView) activity.findViewById(R.id.header_title);
		titleView.setText(title);
		return titleView;
	}

	public static TextView setHeaderButtonText(Activity activity, String text) {
		TextView button = (TextView) activity.findViewById(R.id.header_button);
		button.setText(text);
		button.setVisibility(View.VISIBLE);
		return button;
	}

	/**
	 * Null when the screen's layout has no header.
	 */
	public static ProgressBar findProgressBar(Activity activity) {
		return (ProgressBar) activity.findViewById(R.id.header_progress);
	}
}
