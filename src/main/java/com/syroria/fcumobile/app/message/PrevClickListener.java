/*
 * Steps the detail view back one message, then refreshes the text, the navigation buttons and the
 * star icon.
 */
package com.syroria.fcumobile.app.message;

import android.view.View;

import com.syroria.fcumobile.R;

final class PrevClickListener implements View.OnClickListener {
	final MessageDetailActivity activity;
	
	PrevClickListener(MessageDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		if (activity.messageIndex > 0) {
			activity.messageIndex--;
			activity.updateContent();
			activity.updateNavigation();
			// updateContent leaves the star alone, so the icon is recomputed here for the newly
			// current message.
			int iconResId = activity.messageStore.isFavorite(activity.currentMessage) ? R.drawable.icon_star_filled : R.drawable.icon_star_empty;
			activity.uiHelper.setButtonIcon(activity.starButton, iconResId);
		}		
	}
}
