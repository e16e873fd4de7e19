/*
 * Toggles the favorite status of the message shown in MessageDetailActivity, saves the favorites,
 * then updates the star button.
 */
package com.syroria.fcumobile.app.message;

import android.view.View;

import com.syroria.fcumobile.R;

import org.json.JSONException;

final class FavoriteClickListener implements View.OnClickListener {
	final MessageDetailActivity activity;
	
	FavoriteClickListener(MessageDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		try {
			if (activity.messageStore.isFavorite(activity.currentMessage))
				activity.messageStore.removeFavorite(activity.currentMessage);
			else
				activity.messageStore.addFavorite(activity.currentMessage);
			
			activity.messageStore.saveFavorites();
			
			// Reads the store again instead of flipping the icon, so the icon shows the stored
			// state; a JSONException from any step above skips this update.
			int iconResId = activity.messageStore.isFavorite(activity.currentMessage) ? R.drawable.icon_star_filled : R.drawable.icon_star_empty;
			activity.uiHelper.setButtonIcon(activity.starButton, iconResId);
		} catch (JSONException e) {
		}
	}
}
