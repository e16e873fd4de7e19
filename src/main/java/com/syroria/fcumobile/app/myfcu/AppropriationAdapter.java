/*
 * Binds appropriation entries into list rows: createHolder looks up the row's title and summary
 * text views once and wraps them in an AppropriationViewHolder, and bindView reads that holder
 * back from the view's tag to show an item's name and formatted amount.
 */
package com.syroria.fcumobile.app.myfcu;

import android.view.View;
import android.widget.TextView;

import com.syroria.fcumobile.R;
import com.syroria.fcumobile.component.ViewBinder;
import com.syroria.fcumobile.component.ViewHolder;

import java.util.List;

final class AppropriationAdapter implements ViewBinder {
	final AppropriationListActivity activity;

	AppropriationAdapter(AppropriationListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final View bindView(int index, View view, List data) {
		// Both casts need the right types: the view's tag must be a holder from createHolder, and
		// the list element at index must be an AppropriationItem; otherwise a ClassCastException
		// is thrown.
		AppropriationViewHolder holder = (AppropriationViewHolder) view.getTag();
		AppropriationItem item = (AppropriationItem) data.get(index);
		
		holder.titleView.setText(item.getItem());
		holder.summaryView.setText(String.valueOf(item.getAmountText()));
		
		return view;
	}

	@Override
	public final ViewHolder createHolder(View view) {
		AppropriationViewHolder holder = new AppropriationViewHolder(activity);
		
		holder.titleView = (TextView) view.findViewById(R.id.list_title);
		holder.summaryView = (TextView) view.findViewById(R.id.list_summary);
		
		return holder;
	}
}
