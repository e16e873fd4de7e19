/*
 * Gives activities a shared menu with three commands: Wi-Fi login, the settings screen and the
 * about screen. onCreate builds the three popup entries into actionItems. A view that uses
 * getMenuClickListener shows them in a popup on click. MenuClickListener and MenuItemClickListener
 * read and write the package-private fields quickAction and actionItems directly. The options menu
 * runs the same three commands through menu ids instead of popup titles.
 */
package com.syroria.fcumobile.component.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.syroria.fcumobile.AboutActivity;
import com.syroria.fcumobile.R;
import com.syroria.fcumobile.app.setting.SettingListActivity;
import com.syroria.fcumobile.preference.PrefWifi;
import com.syroria.fcumobile.preference.PreferenceFactory;
import com.syroria.fcumobile.preference.PreferenceScope;

import java.util.LinkedList;
import java.util.List;

import net.londatiga.android.ActionItem;
import net.londatiga.android.QuickAction;

public class BaseActivity extends Activity {
    /**
     * Built with this during field setup, but it reads actionItems only when clicked, so onCreate
     * must have run before any view using it is clicked.
     */
    protected View.OnClickListener menuClickListener = new MenuClickListener(this);
    
    /**
     * Replaced with a new popup on every click of the menu view; MenuItemClickListener reads it
     * back to look up the chosen entry.
     */
    QuickAction quickAction;
    List actionItems;
    
    /**
     * Builds a popup entry from a title and a drawable resource id; the id must name a drawable or
     * getDrawable throws.
     */
    protected final ActionItem createActionItem(String str, int res){
        ActionItem actionItem = new ActionItem();
        actionItem.setTitle(str);
        actionItem.setIcon(getResources().getDrawable(res));
        return actionItem;
    }

    public final View.OnClickListener getMenuClickListener() {
        return menuClickListener;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        

        // 浮動下拉視窗
        actionItems = new LinkedList();
        // The order of adds is the order shown in the popup, and MenuItemClickListener picks the
        // action by comparing these titles, so a title change here must match the same string
        // resources there.
        actionItems.add(createActionItem(getResources().getString(R.string.login_wifi), R.drawable.icon_wifi));
        actionItems.add(createActionItem(getResources().getString(R.string.setting), R.drawable.menu_settings));
        actionItems.add(createActionItem(getResources().getString(R.string.about), R.drawable.menu_information));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // 開始載入menu
        inflater.inflate(R.menu.main_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }
    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // 被選取到的事件發生時
        switch (item.getItemId()) {
        // Looks up the Wi-Fi preference through the factory and starts a manual login; the cast
        // assumes the WIFI scope yields a PrefWifi.
        case R.id.menu_main_wifi:
            // 無線網路登入
            PrefWifi prefWifi = (PrefWifi) new PreferenceFactory(this).getPreference(PreferenceScope.WIFI);
            prefWifi.manualLoginWifi();
            return true;

        case R.id.menu_main_setting:
            // 設定事件
            Intent intent = new Intent();
            intent.setClass(this, SettingListActivity.class);
            startActivity(intent);
            return true;
        case R.id.menu_main_about:
            // 關於FCU Mobile事件
            Intent about = new Intent();
            about.setClass(this, AboutActivity.class);
            startActivity(about);
            return true;
        }
        // Any item not handled here goes to the framework, which returns false.
        return super.onOptionsItemSelected(item);
    }
}
