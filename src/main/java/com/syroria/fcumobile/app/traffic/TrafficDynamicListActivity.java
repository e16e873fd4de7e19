/*
 * Shows destinations read from a string array resource and, on a tap, opens a Google Maps
 * directions URL from the device's last known position to that entry's location. onCreate builds
 * the items and the adapter. onListItemClick asks LocationManager for the best enabled provider
 * matching fine accuracy and low power, reads its cached fix, and hands the URL to whichever
 * activity handles ACTION_VIEW.
 */
package com.syroria.fcumobile.app.traffic;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.syroria.fcumobile.R;
import com.syroria.fcumobile.common.ActivityViews;

import java.util.ArrayList;

public class TrafficDynamicListActivity extends ListActivity {
	
	private ArrayList items = null;
	private String providerName = "";
	private LocationManager locationManager;
	private Location lastLocation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.campus_traffic_contact_view_dynamic);
		
		// Set page title
		ActivityViews.setHeaderTitle(this, getResources().getString(R.string.traffic_dynamic));
		
		// Each string in the resource array becomes one TrafficDynamicItem. The same list object
		// is shared with the adapter and later indexed by click position.
		items = new ArrayList();
		String[] entries = getResources().getStringArray(R.array.traffic_contact_dynamic_string_array);
		for (int i=0; i < entries.length; i++) {
			items.add(new TrafficDynamicItem(entries[i]));
		}
		
		setListAdapter(new TrafficDynamicAdapter(this, this, items));
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		
		Intent it = new Intent();
		
		//获取系统LocationManager服务
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		
		// Any exception while choosing a provider or reading its fix is logged. It leaves
		// lastLocation holding whatever an earlier click stored, and that value is then used.
		try {
			//准备好过滤条件
			Criteria criteria = new Criteria();
			criteria.setAccuracy(Criteria.ACCURACY_FINE); //高精度
			criteria.setAltitudeRequired(false);
			criteria.setBearingRequired(false);
			criteria.setCostAllowed(true);
			criteria.setPowerRequirement(Criteria.POWER_LOW); //低功耗
			
			//获取criteria对象能匹配的最佳计位供应器
			providerName = locationManager.getBestProvider(criteria, true);
			
			//根据最佳计位供应器获取上一次的有效坐标值(同步)
			lastLocation = locationManager.getLastKnownLocation(providerName); 
			
		} catch (Exception e) {
			Log.e("FCU", String.valueOf(e.getMessage()));
		}
		// With no known position there is no start for the directions, so nothing opens.
		if (lastLocation == null) {
			return;
		}
		//使用上一次的有效位置坐标(同步)
		Log.d("FCU", "myLocation.getLatitude(): " + lastLocation);
		// The regex truncates the decimal text to six fractional digits, so 24.1793456 becomes
		// 24.179345. A value with fewer digits, or one starting with a minus sign, does not match
		// and is left unchanged.
		String s_latt = String.valueOf(lastLocation.getLatitude()).replaceAll("^(\\d*\\.\\d{6}).*$", "$1");
		String s_long = String.valueOf(lastLocation.getLongitude()).replaceAll("^(\\d*\\.\\d{6}).*$", "$1");
		String saddr_lattlong = s_latt + "," + s_long;
		// The destination is the location text of the tapped item, found by the same position the
		// adapter used to draw the row.
		String daddr_locationName = ((TrafficDynamicItem) items.get(position)).getLocation();
		it.setAction(Intent.ACTION_VIEW);
	    // The URL asks for directions (f=d) from saddr to daddr and sets the hl parameter.
	    it.setData(Uri.parse("http://maps.google.com/maps?f=d&saddr=" + saddr_lattlong + "&daddr=" + daddr_locationName + "&hl=tw"));    
	    startActivity(it);
	}

}
