package com.syroria.fcumobile.component;

import android.view.View;

import java.util.List;

/**
 * Fills the rows of a BindingAdapter: createHolder runs once per new row view, bindView on every
 * display, with the row's holder as its tag.
 */
public interface ViewBinder {
    View bindView(int position, View view, List data);

    ViewHolder createHolder(View view);
}
