package com.syroria.fcumobile.common;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Two groups of views switched together: one enabled or disabled, the other shown or hidden.
 */
public final class ViewToggleGroup {
	private final List<View> enabledGroup = new ArrayList<View>();
	private final List<View> visibilityGroup = new ArrayList<View>();

	public final void addToEnabledGroup(View view) {
		enabledGroup.add(view);
	}

	public final void addToVisibilityGroup(View view) {
		visibilityGroup.add(view);
	}

	public final void applyEnabled(boolean enabled) {
		for (View view : enabledGroup) {
			view.setEnabled(enabled);
		}
	}

	public final void applyVisibility(int visibility) {
		for (View view : visibilityGroup) {
			view.setVisibility(visibility);
		}
	}
}
