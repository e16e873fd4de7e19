/*
 * Opens a tapped info-app child in the in-app web browser, passing its url and its title as intent
 * extras. It returns true only when it started the browser. For a child without a url it returns
 * false and starts nothing.
 */
package com.syroria.fcumobile.app.myfcu;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.syroria.fcumobile.browser.WebBrowserActivity;

final class InfoAppsChildClickListener implements ExpandableListView.OnChildClickListener {

	
	final InfoAppsActivity activity;
	
	InfoAppsChildClickListener(InfoAppsActivity act){
		activity = act;
	}
	
	public final boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		
		boolean ret = false;
		final InfoAppsItem child = activity.loader.getChild(groupPosition, childPosition);
		if(child.hasUrl()){
			Intent intent = new Intent();
			
			intent.setClass(activity, WebBrowserActivity.class);
			intent.putExtra("url",child.getUrl());
			intent.putExtra("title", child.getTitle());
			activity.startActivity(intent);
			
			ret = true;
		}
		
		return ret;
	}

}
