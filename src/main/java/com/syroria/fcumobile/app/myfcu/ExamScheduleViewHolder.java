/*
 * Holds one exam row's views, found once by ExamScheduleAdapter.createHolder, so that bindView can
 * fill them without looking them up again.
 */
package com.syroria.fcumobile.app.myfcu;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.syroria.fcumobile.component.ViewHolder;

final class ExamScheduleViewHolder extends ViewHolder {
	LinearLayout row;
	TextView subjectView;
	TextView teacherView;
	TextView dateView;
	TextView periodView;
	TextView examTimeView;
	TextView roomView;
}
