/*
 * Turns the TrafficDynamicItem list built by TrafficDynamicListActivity into ListView rows. A row
 * is inflated only when no recycled view is offered, and its two text views are cached in a
 * TrafficDynamicViewHolder stored as the view's tag. A recycled row gets that holder back from the
 * tag and is refilled with the name and location of the item at its position.
 */
package com.syroria.fcumobile.app.traffic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syroria.fcumobile.R;

import java.util.ArrayList;

final class TrafficDynamicAdapter extends BaseAdapter {
	
	final TrafficDynamicListActivity activity;
	ArrayList items = null;
	private LayoutInflater inflater;
	
	public TrafficDynamicAdapter(TrafficDynamicListActivity activity,
			Context context, ArrayList items) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The row id is just the position, so ids follow list order.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		TrafficDynamicViewHolder viewHolder;
		// A null convertView means no recycled row is available, so a fresh row is inflated and
		// its holder attached. Otherwise the tag set here earlier is read back.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.campus_traffic_contact_row_dynamic, null);
			viewHolder = new TrafficDynamicViewHolder(this,(TextView) convertView.findViewById(R.id.traffic_contact_name_dynamic),
					(TextView) convertView.findViewById(R.id.traffic_contact_location_dynamic));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (TrafficDynamicViewHolder) convertView.getTag();
		}
		// The items are held in a raw list and cast here, so each entry at this position must be a
		// TrafficDynamicItem or a ClassCastException is thrown.
		viewHolder.nameView.setText(((TrafficDynamicItem) items.get(position)).getName());
		viewHolder.locationView.setText(((TrafficDynamicItem) items.get(position)).getLocation());
		return convertView;
	}

}
