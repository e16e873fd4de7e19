/*
 * Lists contacts read from a string array resource, each shown with a name and phone number
 * through TrafficStaticAdapter. It also turns the header button into the entry to the dynamic
 * directions screen via OpenDynamicListener.
 */
package com.syroria.fcumobile.app.traffic;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.syroria.fcumobile.R;
import com.syroria.fcumobile.common.ActivityViews;

import java.util.ArrayList;

public class TrafficStaticListActivity extends ListActivity {
	
	private ArrayList items = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.campus_traffic_contact_view);
		
		// Set page title
		ActivityViews.setHeaderTitle(this, getResources().getString(R.string.traffic_guide));
		
		// One TrafficStaticItem is made per resource string, in array order, which is the order
		// rows appear.
		items = new ArrayList();
		String[] entries = getResources().getStringArray(R.array.traffic_contact_string_array);
		for (int i=0; i < entries.length; i++) {
			items.add(new TrafficStaticItem(entries[i]));
		}
		
		setListAdapter(new TrafficStaticAdapter(this, this, items));
		
		// The header button only exists after setContentView, so it is labeled and wired last.
		TextView headerButton = ActivityViews.setHeaderButtonText(this,
				getResources().getString(R.string.traffic_dynamic));
		// set button click listener
		headerButton.setOnClickListener(new OpenDynamicListener(this));
		
	}

}
