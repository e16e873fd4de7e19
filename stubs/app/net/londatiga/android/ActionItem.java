/*
 * Stand-in (stubs/): replacement of an outside library that no registry serves, written from this
 * app's callers only. One entry of a QuickAction popup: a title and an icon.
 */
package net.londatiga.android;

import android.graphics.drawable.Drawable;

public class ActionItem {
    private String title;
    Drawable icon;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }
}
