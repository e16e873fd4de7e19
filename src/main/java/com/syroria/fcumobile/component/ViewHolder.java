package com.syroria.fcumobile.component;

/**
 * Base of the row holders: a ViewBinder creates one per row view, and BindingAdapter keeps it as
 * that view's tag.
 */
public class ViewHolder {
}
