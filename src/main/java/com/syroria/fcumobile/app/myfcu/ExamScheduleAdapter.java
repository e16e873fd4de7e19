/*
 * Fills exam list rows for ExamScheduleActivity. createHolder looks up a row's views once and
 * stores them in an ExamScheduleViewHolder. bindView later reads that holder from the view's tag
 * and fills it from the activity's model, so the tag must hold the holder type this class creates.
 */
package com.syroria.fcumobile.app.myfcu;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syroria.fcumobile.R;
import com.syroria.fcumobile.component.ViewBinder;
import com.syroria.fcumobile.component.ViewHolder;

import java.util.List;

final class ExamScheduleAdapter implements ViewBinder {
	final ExamScheduleActivity activity;

	ExamScheduleAdapter(ExamScheduleActivity activity) {
		this.activity = activity;
	}

	@Override
	public final View bindView(int position, View view, List data) {
		// The data argument is never read; the entry comes from the activity's model by position,
		// so the list and the model must hold the same entries in the same order.
		ExamScheduleViewHolder holder = (ExamScheduleViewHolder) view.getTag();
		ExamEntry entry = activity.model.getEntry(position);
		// Even positions use headerColor and odd ones use rowColor, so rows 0, 1 and 2 show
		// header, row, header.
		holder.row.setBackgroundColor(position % 2 == 0 ? activity.headerColor : activity.rowColor);
		holder.subjectView.setText("科目: " + entry.getSubject());
		holder.teacherView.setText("教師: " + entry.getTeacher());
		holder.dateView.setText("日期: " + entry.getDateLabel());
		holder.periodView.setText("節次: " + entry.getPeriodLabel());
		holder.examTimeView.setText("時間: " + entry.getDurationLabel());
		// The " (衝)" suffix appears only when ExamEntry fell back to its second room field.
		holder.roomView.setText("試場: " + entry.getRoom() + (entry.isRoomFromBackup() ? " (衝)" : ""));
		return view;
	}

	@Override
	public final ViewHolder createHolder(View view) {
		ExamScheduleViewHolder holder = new ExamScheduleViewHolder();
		holder.row = (LinearLayout) view.findViewById(R.id.row);
		holder.subjectView = (TextView) view.findViewById(R.id.row_subject);
		holder.teacherView = (TextView) view.findViewById(R.id.row_teacher);
		holder.dateView = (TextView) view.findViewById(R.id.row_date);
		holder.periodView = (TextView) view.findViewById(R.id.row_period);
		holder.examTimeView = (TextView) view.findViewById(R.id.row_exam_time);
		holder.roomView = (TextView) view.findViewById(R.id.row_class_room);
		return holder;
	}
}
