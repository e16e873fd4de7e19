/*
 * Binds one CalendarEvent to a calendar list row. createHolder finds the title and summary views
 * once, and bindView fills them with the title, the time range and, when present, the location.
 */
package com.syroria.fcumobile.app.radio;

import android.view.View;
import android.widget.TextView;

import com.syroria.fcumobile.R;
import com.syroria.fcumobile.component.ViewBinder;
import com.syroria.fcumobile.component.ViewHolder;

import java.util.List;

final class CalendarRowFactory implements ViewBinder {
	final RadioCalendarListActivity activity;
	
	CalendarRowFactory(RadioCalendarListActivity activity) {
		this.activity = activity;
	}
	
	public final View bindView(int position, View view, List items) {
		// The view's tag must hold a CalendarRowHolder, the type that createHolder returns.
		CalendarRowHolder holder = (CalendarRowHolder) view.getTag();
		
		CalendarEvent event = (CalendarEvent) items.get(position);
		holder.titleView.setText(event.getTitle());

		String summary = event.getTimeRangeText();
		// With unitLabel "Room" and location "B2", the summary gains a last line "Room: B2", while
		// an empty location adds nothing.
		if (event.getLocation() != null) {
			summary += String.format("\n%s: %s", activity.unitLabel, event.getLocation());
		}
		holder.summaryView.setText(summary);
		
		return view;
	}

	public final ViewHolder createHolder(View view) {
		CalendarRowHolder holder = new CalendarRowHolder(activity);
		holder.titleView = (TextView) view.findViewById(R.id.list_title);
		holder.summaryView = (TextView) view.findViewById(R.id.list_summary);
		return holder;
	}

}
