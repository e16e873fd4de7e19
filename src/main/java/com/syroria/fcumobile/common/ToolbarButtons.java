package com.syroria.fcumobile.common;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.syroria.fcumobile.R;

/**
 * Adds icon buttons to the toolbar of R.layout.toolbar, included in a screen's layout; the
 * buttons share its width equally.
 */
public final class ToolbarButtons {
	private final Activity activity;
	private final ViewGroup toolbar;

	public ToolbarButtons(Activity activity) {
		this.activity = activity;
		toolbar = (ViewGroup) activity.findViewById(R.id.toolbar);
	}

	/**
	 * False also when the screen has no toolbar.
	 */
	public final boolean isToolbarLinear() {
		return toolbar instanceof LinearLayout;
	}

	public final View addButton(int iconRes, View.OnClickListener listener) {
		ImageButton button = new ImageButton(activity);
		button.setImageResource(iconRes);
		button.setOnClickListener(listener);
		toolbar.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		return button;
	}

	public final void setButtonIcon(View button, int iconRes) {
		((ImageButton) button).setImageResource(iconRes);
	}

	public static void setButtonEnabled(View button, boolean enabled) {
		button.setEnabled(enabled);
	}
}
