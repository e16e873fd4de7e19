/*
 * Moves the detail view to the next message, then refreshes the text, the navigation buttons and
 * the star icon.
 */
package com.syroria.fcumobile.app.message;

import android.view.View;

import com.syroria.fcumobile.R;

final class NextClickListener implements View.OnClickListener {
	final MessageDetailActivity activity;
	
	NextClickListener(MessageDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// The guard also covers clicks on a disabled button; with 3 messages, index 1 moves to 2
		// and next becomes disabled.
		if (activity.messageIndex < activity.messageStore.getMessages().size() - 1) {
			activity.messageIndex++;
			activity.updateContent();
			activity.updateNavigation();
			
			int iconResId = activity.messageStore.isFavorite(activity.currentMessage) ? R.drawable.icon_star_filled : R.drawable.icon_star_empty;
			activity.uiHelper.setButtonIcon(activity.starButton, iconResId);
		}
	}
}
