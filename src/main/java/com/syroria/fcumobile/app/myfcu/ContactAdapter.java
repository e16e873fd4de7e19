/*
 * Binds a list of ContactItem objects to rows of the dynamic contact layout, each row showing a
 * name and a location. A new row is inflated once and tagged with a ContactViewHolder. A recycled
 * row reuses that holder, so findViewById runs only when a row is inflated.
 */
package com.syroria.fcumobile.app.myfcu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.syroria.fcumobile.R;

import java.util.List;

final class ContactAdapter extends ArrayAdapter {
	
	final GDAAListActivity activity;
	
	public ContactAdapter(GDAAListActivity act, Context context, List items){
		super(context, R.layout.campus_traffic_contact_row_dynamic, items);
		activity = act;
		inflater = LayoutInflater.from(context);
		this.items = items;
	}
	
	public final View getView(int position, View convertView, ViewGroup parent){
		ContactViewHolder holder;
		
		if(convertView == null){
			convertView = inflater.inflate(R.layout.campus_traffic_contact_row_dynamic, null);
			
			holder = new ContactViewHolder(activity);
			holder.nameView = (TextView) convertView.findViewById(R.id.traffic_contact_name_dynamic);
			holder.locationView = (TextView) convertView.findViewById(R.id.traffic_contact_location_dynamic);
			
			convertView.setTag(holder);
		}else{
			holder = (ContactViewHolder) convertView.getTag();
		}
		
		// Each element is cast on read, so an entry that is not a ContactItem throws
		// ClassCastException here.
		holder.nameView.setText(
				((ContactItem) items.get(position)).getName());
		holder.locationView.setText(
				((ContactItem) items.get(position)).getLocation());
		
		return convertView;
	}
		
	
	private LayoutInflater inflater;
	private List items;

}
