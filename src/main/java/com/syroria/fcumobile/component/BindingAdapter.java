package com.syroria.fcumobile.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * List adapter whose rows are inflated from one layout and filled by a ViewBinder; the binder must
 * be set before the list is shown. The item id is the position (ArrayAdapter's getItemId).
 */
public class BindingAdapter extends ArrayAdapter {
    private final int rowLayout;
    private final List data;
    private ViewBinder binder;

    public BindingAdapter(Context context, int rowLayout, List data) {
        super(context, rowLayout, data);
        this.rowLayout = rowLayout;
        this.data = data;
    }

    public final void setViewBinder(ViewBinder binder) {
        this.binder = binder;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // A new row gets its holder as the tag; a recycled row keeps the one it has.
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(rowLayout, parent, false);
            row.setTag(binder.createHolder(row));
        }
        return binder.bindView(position, row, data);
    }
}
