/*
 * Shows the loader's two-level tree as an expandable list, with top-level groups as list groups
 * and their child lists as the entries. Every call reads straight from the loader instead of
 * keeping a copy, so the list reflects whatever groups holds when it is drawn and has to be
 * refreshed after the loader changes. Both group rows and child rows display only the item's
 * title. Each reuses a recycled view when one is offered and inflates a new one otherwise.
 */
package com.syroria.fcumobile.app.myfcu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.syroria.fcumobile.R;

public final class InfoAppsExpandableAdapter extends BaseExpandableListAdapter {

	public InfoAppsExpandableAdapter(InfoAppsActivity act, Context context, InfoAppsLoader loader){
		
		activity = act;
		this.loader = loader;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Returns the title string rather than the item, so code that needs the url must go through
	 * the loader.
	 */
	public final Object getChild(int groupPosition, int childPosition) {
		return loader.getChild(groupPosition, childPosition).getTitle();
	}

	/**
	 * A child's id is its position within its group, so the same ids recur in every group.
	 */
	public final long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public final View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		View view = convertView;
		if(view == null){
			view = inflater.inflate(R.layout.info_apps_listview_row_child, null);
		}
		TextView subject = (TextView) view.findViewById(R.id.list_row_subject);
		subject.setText(loader.getChild(groupPosition, childPosition).getTitle());
		return view;
	}

	public final int getChildrenCount(int groupPosition) {
		return loader.getChildren(groupPosition).size();
	}

	public final Object getGroup(int groupPosition) {
		return loader.getGroup(groupPosition).getTitle();
	}

	public final int getGroupCount() {
		return loader.getGroupCount();
	}

	public final long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public final View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		
		View view = convertView;
		if(view == null){
			view = inflater.inflate(R.layout.info_apps_listview_row, null);
		}
		TextView subject = (TextView) view.findViewById(R.id.list_row_subject);
		subject.setText(loader.getGroup(groupPosition).getTitle());
		
		return view;
	}

	public final boolean hasStableIds() {
		return true;
	}

	public final boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	
	final InfoAppsActivity activity;
	
	private LayoutInflater inflater;
	private InfoAppsLoader loader;
	
}
