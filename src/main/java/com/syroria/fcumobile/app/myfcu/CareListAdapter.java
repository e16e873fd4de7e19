/*
 * Presents a CareModel as a two-level expandable list, where each group row and each child row is
 * one text view showing an InfoAppsItem's title. Every count and item is read from the model at
 * call time, so the list shows whatever groups the model holds when the view asks; the adapter
 * keeps no list of its own. Group and child ids are their positions, reported as stable.
 */
package com.syroria.fcumobile.app.myfcu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.syroria.fcumobile.R;

public final class CareListAdapter extends BaseExpandableListAdapter {

    /** The activity. */
    final CareActivity activity;
    private CareModel careModel;
    private LayoutInflater inflater;

    /**
     * Instantiates a new care list adapter.
     * 
     * @param activity the activity
     * @param context the context
     * @param model the model
     */
    public CareListAdapter(final CareActivity activity, final Context context, final CareModel model) {
        super();
        this.activity = activity;
        this.careModel = model;
        // The inflater comes from the given context, not from the activity field, and both row
        // layouts are inflated with it.
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /* (non-Javadoc)
     * @see android.widget.ExpandableListAdapter#getChild(int, int)
     */
    @Override
    public final Object getChild(final int groupPosition, final int childPosition) {
        // Returns the child's title string, not the InfoAppsItem; getChildView reads the item from
        // the model itself.
        return this.careModel.getChild(groupPosition, childPosition).getTitle();
    }

    /* (non-Javadoc)
     * @see android.widget.ExpandableListAdapter#getChildId(int, int)
     */
    @Override
    public final long getChildId(final int groupPosition, final int childPosition) {
        // The id is only the position within its group, so children of different groups share ids.
        return childPosition;
    }

    /* (non-Javadoc)
     * @see android.widget.ExpandableListAdapter#getChildView(int, int, boolean, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public final View getChildView(final int groupPosition, final int childPosition,
            final boolean isLastChild, final View convertView, final ViewGroup parent) {
        View rowView = convertView;
        final InfoAppsItem item = this.careModel.getChild(groupPosition, childPosition);

        // convertView is a recycled row; a new child layout is inflated only when none is offered,
        // and the title is set in both cases so a reused row shows the current item.
        if (rowView == null) {
            rowView = this.inflater.inflate(R.layout.info_apps_listview_row_child, null);
        }
        ((TextView) rowView.findViewById(R.id.list_row_subject)).setText(item.getTitle());
        return rowView;
    }

    /* (non-Javadoc)
     * @see android.widget.ExpandableListAdapter#getChildrenCount(int)
     */
    @Override
    public final int getChildrenCount(final int groupPosition) {
        return this.careModel.getChildList(groupPosition).size();
    }

    /* (non-Javadoc)
     * @see android.widget.ExpandableListAdapter#getGroup(int)
     */
    @Override
    public final Object getGroup(final int groupPosition) {
        return this.careModel.getGroup(groupPosition).getTitle();
    }

    /* (non-Javadoc)
     * @see android.widget.ExpandableListAdapter#getGroupCount()
     */
    @Override
    public final int getGroupCount() {
        return this.careModel.getGroupCount();
    }

    /* (non-Javadoc)
     * @see android.widget.ExpandableListAdapter#getGroupId(int)
     */
    @Override
    public final long getGroupId(final int groupPosition) {
        // The position serves as id; with hasStableIds returning true, groups must keep their
        // order while the list is shown.
        return groupPosition;
    }

    /* (non-Javadoc)
     * @see android.widget.ExpandableListAdapter#getGroupView(int, boolean, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public final View getGroupView(final int groupPosition, final boolean isExpanded,
            final View convertView, final ViewGroup parent) {
        View rowView = convertView;
        final InfoAppsItem group = this.careModel.getGroup(groupPosition);

        // Groups use a different layout from children, but both have the same subject text view
        // id.
        if (rowView == null) {
            rowView = this.inflater.inflate(R.layout.info_apps_listview_row, null);
        }
        ((TextView) rowView.findViewById(R.id.list_row_subject)).setText(group.getTitle());
        return rowView;
    }

    /* (non-Javadoc)
     * @see android.widget.BaseExpandableListAdapter#hasStableIds()
     */
    @Override
    public final boolean hasStableIds() {
        return true;
    }

    /* (non-Javadoc)
     * @see android.widget.ExpandableListAdapter#isChildSelectable(int, int)
     */
    @Override
    public final boolean isChildSelectable(final int groupPosition, final int childPosition) {
        // Every child can be selected, so the list reports child clicks.
        return true;
    }
}
