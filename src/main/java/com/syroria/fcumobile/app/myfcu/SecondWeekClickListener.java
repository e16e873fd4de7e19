/*
 * Switches the GDAA list to its second week. It disables next and enables prev, re-sorts the items
 * with reverseComparator, redraws the list and sets the header to the title followed by the second
 * week's date range.
 */
package com.syroria.fcumobile.app.myfcu;

import android.view.View;

import com.syroria.fcumobile.common.ActivityViews;

import java.util.Collections;

final class SecondWeekClickListener implements View.OnClickListener {

	final GDAAListActivity activity;
	
	SecondWeekClickListener(GDAAListActivity act){
		activity = act;
	}
	
	public final void onClick(View v) {
			activity.pageNavigator.setButtonEnabled(activity.nextButton, false);
	    	activity.pageNavigator.setButtonEnabled(activity.prevButton, true);
	        
	        Collections.sort(activity.items, activity.reverseComparator);
	        activity.listView.invalidateViews();
	        
	        ActivityViews.setHeaderTitle(activity, activity.title+" 09/05~09/11");
	}

}
