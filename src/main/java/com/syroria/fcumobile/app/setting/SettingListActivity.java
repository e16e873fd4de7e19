/*
 * Builds the settings list from the string array resource named setting. Items are grouped into
 * sections in order of first appearance, each section gets a SettingAdapter, and all are added to
 * one SectionedAdapter with the section title as header. Clicks go to ItemClickListener, which
 * keeps dialogs, the bridge and the authorizer in this activity's fields. fetchNidStatus, run by
 * FetchNidRunnable off the UI thread, asks a campus host for the NID status and leaves the text in
 * nidStatus, which DismissHandler then shows.
 */
package com.syroria.fcumobile.app.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ListView;

import com.syroria.fcumobile.R;
import com.syroria.fcumobile.common.ActivityViews;
import com.syroria.fcumobile.common.ReflectiveInvoker;
import com.syroria.fcumobile.component.SectionedAdapter;
import com.syroria.fcumobile.net.CampusHosts;
import com.syroria.fcumobile.preference.FacebookAuthorizer;
import com.syroria.fcumobile.preference.NidPreference;
import com.syroria.fcumobile.preference.PreferenceFactory;
import com.syroria.fcumobile.preference.PreferenceScope;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SettingListActivity extends Activity {
	
	/**
	 * sectionIndex maps a section title to its number, counted from 0 in order of first
	 * appearance; sectionItems maps that number to its list of items.
	 */
	private Map sectionIndex , sectionItems;
	
	private SettingAdapter[] sectionAdapters;
	
	SectionedAdapter adapter;
	
	ReflectiveInvoker bridge;
	
	FacebookAuthorizer facebookAuth;
	
	ProgressDialog progressDialog;
	
	/**
	 * Written by fetchNidStatus and read right after, on the same background thread, by
	 * FetchNidRunnable.
	 */
	String nidStatus;
	
	AlertDialog.Builder dialogBuilder;
	
	/**
	 * Created with the activity on the UI thread, so its messages are handled there.
	 */
	Handler handler = new DismissHandler(this);

	private void groupItemsBySection() {
		String[] settingItems = getResources().getStringArray(R.array.setting);
		
		// Example: entries in sections A, B, A give A number 0 and B number 1, and the third entry
		// joins list 0, so order within a section follows the array.
		for(int i=0,nextSection=0;i<settingItems.length;i++) {
			String sectionTitle = SettingItemParcelable.parseSection(settingItems[i]);
			
			Integer sectionIndexer;
			
			if((sectionIndexer = (Integer) sectionIndex.get(sectionTitle)) == null) {
				sectionIndex.put(sectionTitle, (sectionIndexer = new Integer(nextSection)));
				sectionItems.put(sectionIndexer, new ArrayList());
				nextSection++;
			}
			
			((ArrayList) sectionItems.get(sectionIndexer)).add(new SettingItemParcelable(settingItems[i]));
		}
	}
	
	private void createSectionAdapters() {
		// Section numbers run from 0 to size-1 with no gaps, so each one fits an array slot.
		sectionAdapters = new SettingAdapter[sectionItems.size()];
		
		// keySet order does not matter, because each adapter goes into the slot of its own number.
		for(Object sectionKey: sectionItems.keySet()) {
			int sectionIndexer = ((Integer) sectionKey).intValue();
			sectionAdapters[sectionIndexer] = new SettingAdapter(this, this, 
					(ArrayList) sectionItems.get(sectionIndexer));
		}
	}
	
	private void bindSectionAdapters() {
		for(int i=0;i<sectionAdapters.length;i++) {
			// Each header is the section of the list's first item; every list has at least one
			// item, since a list is only made when an item is added to it.
			adapter.addSection( 
					((SettingItemParcelable) ((ArrayList) sectionItems.get(i)).get(0)).getSection() , 
					sectionAdapters[i] );
		}
	}
	
	/**
	 * Blocking network call, run from FetchNidRunnable's thread. nidStatus is set in every case:
	 * to the reply, to a prompt to set up the NID, or to the failure text.
	 */
	protected final void fetchNidStatus() {
		try {
			NidPreference nidPreferences = (NidPreference) (new PreferenceFactory(this)).getPreference(PreferenceScope.NID);
			
			if(nidPreferences.isConfigured()) {
				int read = 0;
				
				// The NID is upper-cased and URL-encoded, the Wi-Fi MAC loses its colons and is
				// lower-cased, and the device name joins brand and device with an underscore; for
				// example, AA:BB:CC:DD:EE:FF becomes aabbccddeeff.
				String uri = "http://203.0.113.10/clockin/W5600/auto.aspx?nid="+
						URLEncoder.encode(nidPreferences.getNid().toUpperCase(), "UTF-8")+
						"&mac_addr="+
						((WifiManager) SettingListActivity.this.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo()
										.getMacAddress().replace(":", "").toLowerCase()+
						"&dev_name="+Build.BRAND+"_"+Build.DEVICE;
				
				URL endpoint = new URL(CampusHosts.resolve(uri));
				HttpURLConnection httpURLConnection = (HttpURLConnection) endpoint.openConnection();
				httpURLConnection.setRequestMethod("GET");
				// The value is in milliseconds, so connecting may take up to ten seconds; no read
				// timeout is set.
				httpURLConnection.setConnectTimeout(10*1000);
				httpURLConnection.connect();
		        InputStream in = new BufferedInputStream(httpURLConnection.getInputStream());
		        byte[] buffer = new byte[1024];
		        // One read of at most 1024 bytes is taken, so only the first chunk that arrives
		        // becomes the status; -1 from an empty stream makes the String constructor throw,
		        // and the catch turns that into the failure text.
		        read = in.read(buffer);
		        nidStatus = new String(buffer,0,read);
		        in.close();
			}
			else {
				nidStatus = "請先設定NID帳號";
			}
			
		}
		catch(Exception e) {
			e.printStackTrace();
			// Any exception, from the network, the cast or the string building, becomes the
			// failure text, so the caller always finds nidStatus set.
			nidStatus = "設定失敗，請檢查網路或稍後再試";
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
	    super.onActivityResult(requestCode, resultCode, data);
	    
	    Log.d("Facebook-authorize", "callback");
	    
	    // Only a sign-in this screen started has an authorizer to finish it; other results pass by.
	    if (facebookAuth != null) {
	    	facebookAuth.onActivityResult(requestCode, resultCode, data);
	    }
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_listactivity);
		
		ActivityViews.setHeaderTitle(this, getResources().getString(R.string.setting));
		
		sectionIndex = new HashMap();
		sectionItems = new HashMap();
		
		adapter = new SectionedAdapter(this, R.layout.setting_listview_section_header);
		
		// Order matters: grouping fills the maps, the adapters are sized from them, and binding
		// reads both.
		groupItemsBySection();
		createSectionAdapters();
		bindSectionAdapters();
		
	    ListView lv = (ListView) this.findViewById(R.id.setting_listview);
	    
	    lv.setAdapter(adapter);
	    lv.setOnItemClickListener(new ItemClickListener(this));
	}

}
