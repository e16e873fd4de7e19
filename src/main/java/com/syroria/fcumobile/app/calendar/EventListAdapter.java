/*
 * Fills calendar list rows. createHolder looks up a row's title and summary views once, and
 * bindView reads them back from the row's tag to show an event's title, its time text and an
 * optional location line.
 */
package com.syroria.fcumobile.app.calendar;

import android.view.View;
import android.widget.TextView;

import com.syroria.fcumobile.R;
import com.syroria.fcumobile.component.ViewBinder;
import com.syroria.fcumobile.component.ViewHolder;

import java.util.List;

/**
 * Adapter for binding event data to list view item
 * 
 */
final class EventListAdapter implements ViewBinder {

	final CalendarListActivity activity;

	EventListAdapter(CalendarListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final View bindView(int index, View listItemView, List dataList) {
		// Expects the row's tag to be an EventViewHolder; with a null tag the first setText fails.
		EventViewHolder holder = (EventViewHolder) listItemView.getTag();
		CalendarEvent event = (CalendarEvent) dataList.get(index);
		holder.titleView.setText(event.getTitle());
		String text = event.getTimeText();
		// The location line is added only when getLocation is non-null, that is non-empty. Its
		// label is the activity's cal_location string.
		if (event.getLocation() != null)
			text = text.concat(String.format("\n%s: %s", activity.location,
					event.getLocation()));
		holder.summaryView.setText(text);
		return listItemView;
	}

	@Override
	public final ViewHolder createHolder(View listItemView) {
		EventViewHolder holder = new EventViewHolder(activity);
		holder.titleView = (TextView) listItemView.findViewById(R.id.list_title);
		holder.summaryView = (TextView) listItemView
				.findViewById(R.id.list_summary);
		return holder;
	}
}
