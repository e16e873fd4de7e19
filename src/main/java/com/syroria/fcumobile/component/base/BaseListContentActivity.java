/*
 * Template activity for list screens. onCreate calls three abstract hooks in a fixed order: build
 * the views, load the data, then attach listeners. It also gives the same options menu as the
 * other base activities: Wi-Fi login, settings and about.
 */
package com.syroria.fcumobile.component.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;

import com.syroria.fcumobile.AboutActivity;
import com.syroria.fcumobile.R;
import com.syroria.fcumobile.app.setting.SettingListActivity;
import com.syroria.fcumobile.common.ActivityViews;
import com.syroria.fcumobile.preference.PrefWifi;
import com.syroria.fcumobile.preference.PreferenceFactory;
import com.syroria.fcumobile.preference.PreferenceScope;

public abstract class BaseListContentActivity extends Activity {

    /**
     * Called first from onCreate; subclasses create and find their views here.
     */
    protected abstract void initViews();

    /**
     * Called after initViews, so the views made there can be filled with data.
     */
    protected abstract void loadData();

    /**
     * Called last, after the data is loaded.
     */
    protected abstract void initListeners();

    public BaseListContentActivity() {
        super();
    }

    /**
     * Sets the screen's header title from a string resource id and returns the header TextView
     * built by the shared helper.
     */
    protected final TextView setHeaderTitle(int res) {
        return ActivityViews.setHeaderTitle(this, getResources().getString(res));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The hooks run right after super.onCreate, so a subclass that overrides onCreate and
        // calls super gets all three done before its own code runs.
        initViews();
        loadData();
        initListeners();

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
        // The cast assumes the factory returns a PrefWifi for the WIFI scope.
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
        // Ids not handled here go to the framework default.
        return super.onOptionsItemSelected(item);
    }

}
