/*
 * Gives tab-based screens the same options menu as the other base activities. It inflates the main
 * menu and maps its three ids: Wi-Fi login, the settings screen and the about screen.
 */
package com.syroria.fcumobile.component.base;

import android.app.TabActivity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.syroria.fcumobile.AboutActivity;
import com.syroria.fcumobile.R;
import com.syroria.fcumobile.app.setting.SettingListActivity;
import com.syroria.fcumobile.preference.PrefWifi;
import com.syroria.fcumobile.preference.PreferenceFactory;
import com.syroria.fcumobile.preference.PreferenceScope;

public class BaseTabActivity extends TabActivity {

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
        // Starts a manual Wi-Fi login through the preference from the factory; the cast assumes
        // the WIFI scope gives a PrefWifi.
        case R.id.menu_main_wifi:
            // 無線網路登入
            PrefWifi prefWifi = (PrefWifi) new PreferenceFactory(this).getPreference(PreferenceScope.WIFI);
            prefWifi.manualLoginWifi();
            return true;

        // Opens the settings list as a new activity on top of the tab screen.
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
        // Ids not handled here go to the framework, which returns false.
        return super.onOptionsItemSelected(item);
    }

}
