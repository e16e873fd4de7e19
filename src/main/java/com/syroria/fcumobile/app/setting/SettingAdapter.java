/*
 * Builds each row of one settings section from a SettingItemParcelable. The layout and icon are
 * looked up by name in the app's resources, and the title, summary and icon are filled in only
 * where the row's layout has those views.
 */
package com.syroria.fcumobile.app.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syroria.fcumobile.R;

import java.util.ArrayList;

public final class SettingAdapter extends ArrayAdapter {
	
	final SettingListActivity activity;
	
	private ArrayList items = null;

	public SettingAdapter(SettingListActivity listActivity, Context context, ArrayList items) {
		super(context, -1, items);
		this.activity = listActivity;
		this.items = items;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		
		SettingItemParcelable item = (SettingItemParcelable) items.get(position);
		
		// The item's own layout is inflated only when no recycled row is offered; a recycled row
		// keeps whatever layout it was first built with.
		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// getIdentifier returns 0 when no layout of that name exists in this package.
			int layoutId = activity.getResources().getIdentifier(item.getLayout(), "layout", activity.getPackageName());
			row = inflater.inflate(layoutId, null); // according to layout type
		}
		
		TextView titleView = (TextView) row.findViewById(R.id.list_setting_title);
		if(titleView != null) {
			titleView.setText(item.getTitle());
		}
		
		TextView summaryView = (TextView) row.findViewById(R.id.list_setting_summary);
		if(summaryView != null) {
			summaryView.setText(item.getSummary());
		}
		
		int drawableId = activity.getResources().getIdentifier(item.getIcon(), "drawable", activity.getPackageName());
		ImageView iconView = (ImageView) row.findViewById(R.id.icon);
		
		// getIdentifier gives 0 for an icon name with no drawable, and then the row keeps its
		// current image.
		if(drawableId != 0 && iconView != null) {
			iconView.setImageDrawable(activity.getResources().getDrawable(drawableId));
		}
		
		return row;
	}
}
