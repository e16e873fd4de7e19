/*
 * Opens the popup menu for a BaseActivity, anchored to the clicked view. Each click builds a new
 * popup from the activity's actionItems and stores it back on the activity. It then sets
 * MenuItemClickListener to handle the chosen entry.
 */
package com.syroria.fcumobile.component.base;

import android.view.View;

import net.londatiga.android.ActionItem;
import net.londatiga.android.QuickAction;

final class MenuClickListener implements View.OnClickListener {
    final BaseActivity activity;

    MenuClickListener(BaseActivity baseActivity) {
        activity = baseActivity;
    }

    @Override
    public final void onClick(View v) {
        // A new popup per click replaces the previous one in the activity field, which the item
        // listener reads when an entry is chosen.
        activity.quickAction = new QuickAction(v.getContext(), 1);
        activity.quickAction.setAnimStyle(3);

        // actionItems must already be filled by BaseActivity.onCreate, or this throws on a null
        // list.
        for (int i = 0; i < activity.actionItems.size(); i++) {
            activity.quickAction.addActionItem((ActionItem) activity.actionItems.get(i));
        }

        activity.quickAction.setOnActionItemClickListener(new MenuItemClickListener(this, v));

        activity.quickAction.show(v);
    }
}
