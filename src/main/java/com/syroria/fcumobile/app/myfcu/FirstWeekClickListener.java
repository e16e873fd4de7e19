package com.syroria.fcumobile.app.myfcu;

import android.view.View;

import com.syroria.fcumobile.common.ActivityViews;

import java.util.Collections;

final class FirstWeekClickListener implements View.OnClickListener {

	final GDAAListActivity activity;
	
	FirstWeekClickListener(GDAAListActivity act){
		activity = act;
	}
	
	/**
	 * Shows the first week: prev is disabled, next is enabled, and items are re-sorted with
	 * nameComparator.
	 */
	public final void onClick(View v) {
		activity.pageNavigator.setButtonEnabled(activity.prevButton, false);
		activity.pageNavigator.setButtonEnabled(activity.nextButton, true);
	    
	    Collections.sort(activity.items, activity.nameComparator);
	    // Redraws the visible rows from the re-sorted list in place; the adapter is not replaced.
	    activity.listView.invalidateViews();
	    
	    ActivityViews.setHeaderTitle(activity, activity.title+" 08/29~09/04");
	}
}
