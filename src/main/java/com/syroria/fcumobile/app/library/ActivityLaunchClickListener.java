/*
 * Click listener that starts whichever activity class it was given, with the owning
 * MainPageActivity as the context of an explicit intent.
 */
package com.syroria.fcumobile.app.library;

import android.content.Intent;
import android.view.View;

final class ActivityLaunchClickListener implements View.OnClickListener {
	final MainPageActivity activity;
	private final Class targetActivity;
	
	@SuppressWarnings("unchecked")
	ActivityLaunchClickListener(MainPageActivity activity, Class targetActivity) {
		this.activity = activity;
		this.targetActivity = targetActivity;
	}
	
	@Override
	public final void onClick(View v) {
		Intent i = new Intent();
		i.setClass(activity, targetActivity);
		activity.startActivity(i);
	}
}
