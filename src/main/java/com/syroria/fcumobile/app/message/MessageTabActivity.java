/*
 * Tabbed screen hosting four MessageListActivity instances, one per message type, each without its
 * own header. After adding the tabs, it turns off the tab strip through reflection and restyles
 * every tab indicator.
 */
package com.syroria.fcumobile.app.message;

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
import com.syroria.fcumobile.common.ActivityViews;

import java.lang.reflect.Method;

public class MessageTabActivity extends TabActivity {
	
	private void styleTabs(TabWidget tabWidget) {
		
		RelativeLayout.LayoutParams innerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		innerParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		// Width 0 with weight 1 splits the row equally, a quarter each for four tabs. The height
		// of 50 is scaled by density, so at density 2.0 a tab is 100 pixels tall. All tabs share
		// these two params objects.
		LinearLayout.LayoutParams outerParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
		outerParams.height = (int) (50 * getResources().getDisplayMetrics().density);
		outerParams.weight = 1;
		
		// Any exception ends the loop, so the remaining tabs keep their default look.
		try {
	        for (int i = 0; i < tabWidget.getChildCount(); i++) {
	        	RelativeLayout tab = (RelativeLayout) tabWidget.getChildAt(i);
	            // Drops the indicator's first child, after which the TextView label is expected at
	            // index 0.
	            tab.removeView(tab.getChildAt(0));
	            TextView textView = (TextView)tab.getChildAt(0);
	            textView.setTextSize(18);
	            textView.setTextColor(Color.WHITE);
	            textView.setLayoutParams(innerParams);
	            tab.setBackgroundResource(R.drawable.tabs_button_selector_golden);
	            tab.setLayoutParams(outerParams);
			}
        } catch (Exception e) {}
	}
	
	private void addTab(String tag, String name, MessageType messageType) {
		TabHost tabHost = getTabHost();
		Intent intent = new Intent().setClass(MessageTabActivity.this, MessageListActivity.class);
		Bundle messageData = new Bundle();
		messageData.putString("messageType", messageType.toString());
		messageData.putBoolean("needHeader", false);
		intent.putExtras(messageData);
		tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(name).setContent(intent));
	}
	
    @SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.campus_message_tabhost);
        ActivityViews.setHeaderTitle(this, getResources().getString(R.string.campus_message));
        
        // The tags serve only as identifiers; the visible names come from string resources.
        addTab("test1", getString(R.string.news), MessageType.NEWS);
        addTab("test2", getString(R.string.seminar), MessageType.DISCUSSION);
        addTab("test3", getString(R.string.activity), MessageType.ACTIVITY);
        addTab("test4", getString(R.string.my_fav), MessageType.FAVO_MESSAGE);
        
        TabWidget tabWidget = getTabWidget();
        try
        {
            @SuppressWarnings("rawtypes")
            Class c = tabWidget.getClass();           
            // setStripEnabled is looked up by reflection; if the lookup fails, the error is logged
            // and the tabs are still styled.
            Method stripEnabled = c.getDeclaredMethod("setStripEnabled", boolean.class);
            stripEnabled.invoke(tabWidget, false);
        }
        catch (Exception e)
        {
            Log.e("CampusApp", "Exception: " + e.getMessage());
        }
        
        styleTabs(tabWidget);
    }
}
