/*
 * On click, starts a new download of the exam schedule only if the activity's current footer state
 * allows loading more, and then refreshes that state.
 */
package com.syroria.fcumobile.app.myfcu;

import android.view.View;

final class ExamScheduleClickListener implements View.OnClickListener {
	
	final ExamScheduleActivity activity;
	
	ExamScheduleClickListener(ExamScheduleActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		if (activity.state.shouldLoadMore()) {
			activity.model.fetch();
			activity.updateState();
		}
	}
}
