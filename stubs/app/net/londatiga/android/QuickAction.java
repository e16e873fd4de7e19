/*
 * Stand-in (stubs/): replacement of an outside library that no registry serves, written from this
 * app's callers only. A popup under an anchor view listing ActionItems, each as its icon and
 * title; a tap closes it and tells the listener the item's position.
 */
package net.londatiga.android;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class QuickAction {
    public interface OnActionItemClickListener {
        void onItemClick(QuickAction source, int pos, int actionId);
    }

    private final Context context;
    private final LinearLayout itemLayout;
    private final List<ActionItem> items = new ArrayList<ActionItem>();
    private final PopupWindow popup;
    private OnActionItemClickListener listener;

    /**
     * orientation: how the items are laid out, as LinearLayout's (1 = VERTICAL).
     */
    public QuickAction(Context context, int orientation) {
        this.context = context;
        itemLayout = new LinearLayout(context);
        itemLayout.setOrientation(orientation);
        itemLayout.setBackgroundColor(Color.WHITE);
        popup = new PopupWindow(itemLayout, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background lets a touch outside the popup close it.
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    /**
     * Kept for callers; this stand-in shows the popup with the platform's default animation.
     */
    public void setAnimStyle(int animStyle) {
    }

    public void addActionItem(ActionItem item) {
        final int pos = items.size();
        items.add(item);
        TextView row = new TextView(context);
        row.setText(item.getTitle());
        row.setTextColor(Color.BLACK);
        row.setCompoundDrawablesWithIntrinsicBounds(item.icon, null, null, null);
        row.setCompoundDrawablePadding(8);
        row.setPadding(16, 12, 16, 12);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                listener.onItemClick(QuickAction.this, pos, pos);
            }
        });
        itemLayout.addView(row);
    }

    public ActionItem getActionItem(int pos) {
        return items.get(pos);
    }

    public void setOnActionItemClickListener(OnActionItemClickListener listener) {
        this.listener = listener;
    }

    public void show(View anchor) {
        popup.showAsDropDown(anchor);
    }
}
