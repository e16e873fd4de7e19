/*
 * Opens the message detail screen when a list row is tapped, passing the activity's whole messages
 * list as a parcelable extra. The start index passed is fixed at 0, whatever position was tapped.
 */
package com.syroria.fcumobile.app.myfcu;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.syroria.fcumobile.app.message.MessageDetailActivity;

final class MessageItemClickListener implements AdapterView.OnItemClickListener {

	final GDAAListActivity activity;
	
	MessageItemClickListener(GDAAListActivity act){
		activity = act;
	}

	public final void onItemClick(AdapterView parent, View view, int position, long id) {		
		Intent intent = new Intent(activity, MessageDetailActivity.class);
		intent.putParcelableArrayListExtra("message", activity.messages);
	    intent.putExtra("messageIndex", 0);
	    activity.startActivity(intent);
	}
}
