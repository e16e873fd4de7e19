package com.syroria.fcumobile.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Joins adapters into one list, each section led by a header row inflated from headerLayout,
 * whose root is a TextView showing the section title. Header rows are not enabled, so clicks and
 * getItem casts only ever meet section rows.
 */
public class SectionedAdapter extends BaseAdapter {
    private final Context context;
    private final int headerLayout;
    private final List<String> titles = new ArrayList<String>();
    private final List<Adapter> sections = new ArrayList<Adapter>();

    public SectionedAdapter(Context context, int headerLayout) {
        this.context = context;
        this.headerLayout = headerLayout;
    }

    public final void addSection(String title, Adapter adapter) {
        titles.add(title);
        sections.add(adapter);
    }

    public final void clear() {
        titles.clear();
        sections.clear();
    }

    @Override
    public int getCount() {
        int count = 0;
        for (Adapter section : sections) {
            count += section.getCount() + 1;
        }
        return count;
    }

    /**
     * The section title for a header row, else the section's item.
     */
    @Override
    public Object getItem(int position) {
        for (int i = 0; i < sections.size(); i++) {
            Adapter section = sections.get(i);
            if (position == 0) {
                return titles.get(i);
            }
            if (position <= section.getCount()) {
                return section.getItem(position - 1);
            }
            position -= section.getCount() + 1;
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The list reads this once, when the adapter is set, which may be before any section exists.
     */
    @Override
    public int getViewTypeCount() {
        int count = 0;
        for (Adapter section : sections) {
            count += section.getViewTypeCount();
        }
        return Math.max(count, 1);
    }

    /**
     * Row types are numbered across the sections; header rows are never recycled, so no other
     * row's view is ever passed to them, nor theirs to another row.
     */
    @Override
    public int getItemViewType(int position) {
        int typeOffset = 0;
        for (Adapter section : sections) {
            if (position == 0) {
                return IGNORE_ITEM_VIEW_TYPE;
            }
            if (position <= section.getCount()) {
                return typeOffset + section.getItemViewType(position - 1);
            }
            position -= section.getCount() + 1;
            typeOffset += section.getViewTypeCount();
        }
        return IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) != IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        for (int i = 0; i < sections.size(); i++) {
            Adapter section = sections.get(i);
            if (position == 0) {
                TextView header = (TextView) LayoutInflater.from(context).inflate(headerLayout, parent, false);
                header.setText(titles.get(i));
                return header;
            }
            if (position <= section.getCount()) {
                return section.getView(position - 1, convertView, parent);
            }
            position -= section.getCount() + 1;
        }
        return null;
    }
}
