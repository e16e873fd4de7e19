/*
 * Carries out the popup entry the user chose in a BaseActivity popup. It finds the entry by
 * position in the activity's current popup, then compares its title with three string resources to
 * pick an action: a manual Wi-Fi login, the settings screen or the about screen. A title that
 * matches none of them does nothing.
 */
package com.syroria.fcumobile.component.base;

import android.content.Intent;
import android.view.View;

import com.syroria.fcumobile.AboutActivity;
import com.syroria.fcumobile.R;
import com.syroria.fcumobile.app.setting.SettingListActivity;
import com.syroria.fcumobile.preference.PrefWifi;
import com.syroria.fcumobile.preference.PreferenceFactory;
import com.syroria.fcumobile.preference.PreferenceScope;

import net.londatiga.android.ActionItem;
import net.londatiga.android.QuickAction;

final class MenuItemClickListener implements QuickAction.OnActionItemClickListener {
    final MenuClickListener owner;
    private final View anchorView;

    MenuItemClickListener(MenuClickListener owner, View anchorView) {
        this.owner = owner;
        this.anchorView = anchorView;
    }

    @Override
    public final void onItemClick(QuickAction source, int pos, int actionId) {
        // pos indexes the entries in the order MenuClickListener added them, which is the order of
        // actionItems.
        ActionItem actionItem = owner.activity.quickAction.getActionItem(pos);
        // The choice is made by title text, not by pos or actionId, so it works only while the
        // titles equal these string resources.
        if (actionItem.getTitle().compareTo(owner.activity.getResources().getString(R.string.login_wifi)) == 0) {

            // The preference is built from the anchor view's context, while the screens below are
            // started from the activity.
            PrefWifi prefWifi = (PrefWifi) new PreferenceFactory(anchorView.getContext()).getPreference(PreferenceScope.WIFI);
            prefWifi.manualLoginWifi();

        } else if (actionItem.getTitle().compareTo(owner.activity.getResources().getString(R.string.setting)) == 0) {
            Intent settingIntent = new Intent();
            settingIntent.setClass(owner.activity, SettingListActivity.class);
            owner.activity.startActivity(settingIntent);
        } else if (actionItem.getTitle().compareTo(owner.activity.getResources().getString(R.string.about)) == 0) {
            Intent aboutIntent = new Intent();
            aboutIntent.setClass(owner.activity, AboutActivity.class);
            owner.activity.startActivity(aboutIntent);

        }
    }
}
