/*
 * Hosts two tabs, each running a list activity, then restyles the tab bar: the divider strip is
 * turned off by reflection, and each indicator loses its icon and gets larger white text and a
 * shared background. The order matters, since styleTabs only touches tabs already added.
 */
package com.syroria.fcumobile.app.introduction;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.syroria.fcumobile.R;
import com.syroria.fcumobile.app.traffic.TrafficStaticListActivity;

import java.lang.reflect.Method;

public class IntroductionTabActivity extends TabActivity
{
	/**
	 * Expects each tab child to be a RelativeLayout whose first child is the icon and whose next
	 * is the title TextView; any exception stops the loop, leaving later tabs unstyled and earlier
	 * ones styled.
	 */
	private void styleTabs(TabWidget tabGroup)
	{
		RelativeLayout.LayoutParams imageContentParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		imageContentParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		
		// Width 0 with weight 1 splits the bar evenly among the tabs.
		LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		// 50 dp in pixels; at density 2.0 this is 100.
		tabParams.height = (int) (50 * getResources()
				.getDisplayMetrics().density);
		tabParams.weight = 1;
		
		try {
			for (int eachTab = 0; eachTab < tabGroup.getChildCount(); eachTab++)
			{
				
			    RelativeLayout relativeLayout = (RelativeLayout) tabGroup.getChildAt(eachTab);
			    View iconView = relativeLayout.getChildAt(0);
			    // Once the icon is removed, the title moves to index 0.
			    relativeLayout.removeView(iconView);
			    TextView tv = (TextView)relativeLayout.getChildAt(0);
			    tv.setTextSize(18);
			    tv.setTextColor(Color.WHITE);
			    tv.setLayoutParams(imageContentParams);
			    relativeLayout.setBackgroundResource(R.drawable.tabs_button_selector_golden);
			    relativeLayout.setLayoutParams(tabParams);
			}
			return;
		} catch (Exception e) {
		}
	}
	
	private void addTab(String uniqueID, String title, Class activityClass)
	{
		TabHost tabHostObj = getTabHost();
		
		Intent intent = new Intent().setClass(this, activityClass);
		
		tabHostObj.addTab(tabHostObj.newTabSpec(uniqueID)
					.setIndicator(title).setContent(intent));
	}
	
	@Override
	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		setContentView(R.layout.campus_introduction_tabhost);
		
		addTab("test1", this.getString(R.string.campus_intro), IntroductionListActivity.class);
		addTab("test2", this.getString(R.string.traffic_guide), TrafficStaticListActivity.class);
		
		TabWidget tabGroup = this.getTabWidget();
		try {
			// getDeclaredMethod finds only methods declared by that exact class; a miss is logged
			// and styling still runs.
			Method setStripEnabled = tabGroup.getClass().getDeclaredMethod(
					"setStripEnabled", boolean.class);
			setStripEnabled.invoke(tabGroup, false);
		} catch (Exception e) {
			Log.e("FCU", "Exception: " + e.getMessage());
		}

		styleTabs(tabGroup);
	}
}
