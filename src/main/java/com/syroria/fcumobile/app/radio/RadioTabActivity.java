/*
 * Hosts the radio section as three tabs: two RadioListActivity tabs that differ only in their
 * radioType extra, and one RadioCalendarListActivity tab. On create, it asks the user to verify an
 * NID when the preference is not configured, offering settings or closing. The tabs are added
 * either way, because the dialog does not block. It then hides the tab strip through reflection
 * and restyles each tab.
 */
package com.syroria.fcumobile.app.radio;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.syroria.fcumobile.R;
import com.syroria.fcumobile.preference.NidPreference;
import com.syroria.fcumobile.preference.PreferenceFactory;
import com.syroria.fcumobile.preference.PreferenceScope;

public class RadioTabActivity extends TabActivity {
	NidPreference nidPreference;

	private void styleTabs (TabWidget tabWidget){
		RelativeLayout.LayoutParams textlayParams= new RelativeLayout.LayoutParams(
	            RelativeLayout.LayoutParams.WRAP_CONTENT,
	            RelativeLayout.LayoutParams.WRAP_CONTENT);
		textlayParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		
		LinearLayout.LayoutParams layParams= new LinearLayout.LayoutParams (
				0,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Converts 50 dp to pixels, for example 75 px at density 1.5. Width 0 with weight 1 gives
		// every tab an equal share of the row.
		layParams.height = (int) (50 * getResources().getDisplayMetrics().density);
		layParams.weight = 1.0f;
		//Styling  the tab widget tabs
        try {
            // Each tab view is expected to be a RelativeLayout whose second child is its title.
            // Any exception ends styling silently and leaves later tabs unstyled.
            for (int d = 0; d < tabWidget.getChildCount(); d++) {
                RelativeLayout rl = (RelativeLayout) tabWidget.getChildAt(d);
                // Drop the first child so the title view comes first
                rl.removeView(rl.getChildAt(0));
                
                // Get the title view
                TextView tabTitle = (TextView ) rl.getChildAt(0);
                tabTitle.setTextSize(18);
                tabTitle.setTextColor(Color.WHITE );
                tabTitle.setLayoutParams(textlayParams);
                // Setting the background
                rl.setBackgroundResource(R.drawable.tabs_button_selector_golden);
                rl.setLayoutParams(layParams);

            }
        } catch (Exception e) {
        }
	}
	
	private void addTab(String tag, String indicatorLabel, RadioType radioType, Class<? extends Activity> activityClass) {
		TabHost tabHost = getTabHost();
		Intent intent = new Intent().setClass(this, activityClass);
		//Setting Extras to the intent
		Bundle b = new Bundle();
		// Stored lowercase through RadioType.toString, for example "onair", and RadioListActivity
		// upper-cases it again.
		b.putString("radioType", radioType.toString());
		intent.putExtras(b);
		TabHost.TabSpec spec = tabHost.newTabSpec(tag)         //Create New Tab
			.setIndicator(indicatorLabel)          //Define Indicator
			.setContent(intent);                   //Set Intent Object
		tabHost.addTab(spec);                            //Add to TabHost
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.radio_tabhost);
		
        nidPreference = (NidPreference)new PreferenceFactory(this).getPreference(PreferenceScope.NID); //get the NID preference
        if (!nidPreference.isConfigured()) { // nid check
        	AlertDialog.Builder builder = new AlertDialog.Builder(this);
        	builder.setMessage("請先至\"設定\"驗證NID");
        	builder.setPositiveButton("前往設定", new OpenSettingsClickListener(this));
            builder.setNegativeButton("取消", new CancelClickListener(this));
        	builder.show();
        }
        
		addTab("test1", "在線", RadioType.ONAIR, RadioListActivity.class);
		addTab("test2", "離線", RadioType.OFFAIR, RadioListActivity.class);
		addTab("test3", "電台日曆", RadioType.RADIO_CALENDAR, RadioCalendarListActivity.class);

		TabWidget tabWidget=getTabWidget();
		//hide the tab line
		try {
			java.lang.reflect.Method m;
			// getDeclaredMethod searches only TabWidget's own class. Where the method is absent,
			// the failure is logged and the strip stays.
			m= tabWidget.getClass().getDeclaredMethod("setStripEnabled", boolean.class);
			m.invoke(tabWidget, false);
		}catch(Exception e){
			Log.e("FCU", "Exception: "+e.getMessage());
		}
		styleTabs(tabWidget);
	}
}
