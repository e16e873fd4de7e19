/*
 * Feeds MyCourseModel's groups and children to an expandable list. Group rows and child rows are
 * inflated from two layouts, and each shows only its item's title in the row's subject text view.
 * Counts and titles are read from the model on every call, and no copy is kept here.
 */
package com.syroria.fcumobile.app.myfcu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.syroria.fcumobile.R;

public final class CourseExpandableAdapter extends BaseExpandableListAdapter {
    final MyCourseActivity activity;
    private MyCourseModel model;
    private LayoutInflater mInfalter;

    public CourseExpandableAdapter(MyCourseActivity activity, Context context, MyCourseModel model) {
        this.activity = activity;
        this.model = model;
        mInfalter = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View v = convertView;
        // A non-null convertView is a recycled row; a new one is inflated only on null, and its
        // text is overwritten below either way.
        if(v == null) {
            v = mInfalter.inflate(R.layout.info_apps_listview_row_child, null);
        }
        TextView tv = (TextView) v.findViewById(R.id.list_row_subject);
        tv.setText(model.getChild(groupPosition, childPosition).getTitle());
        return v;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View v = convertView;
        if(v == null) {
            v = mInfalter.inflate(R.layout.info_apps_listview_row, null);
        }
        TextView tv = (TextView) v.findViewById(R.id.list_row_subject);
        tv.setText(model.getGroup(groupPosition).getTitle());
        return v;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return model.getChildren(groupPosition).size();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are the positions themselves, so child 2 of any group has id 2; they are unique only
        // within one group.
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the title string, not the model item.
        return model.getChild(groupPosition, childPosition).getTitle();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return model.getGroup(groupPosition).getTitle();
    }

    @Override
    public int getGroupCount() {
        return model.getGroupCount();
    }
}
