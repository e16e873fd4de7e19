/*
 * Opens the message list limited to library messages, shown with its own header because it is
 * launched outside the tab screen.
 */
package com.syroria.fcumobile.app.library;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.syroria.fcumobile.app.message.MessageListActivity;
import com.syroria.fcumobile.app.message.MessageType;

final class LibraryNewsClickListener implements View.OnClickListener {
	final MainPageActivity activity;
	
	LibraryNewsClickListener(MainPageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		Bundle params = new Bundle();
		// MessageListActivity uppercases this lowercase name back for MessageType.valueOf, so it
		// must stay a constant's name.
		params.putString("messageType", MessageType.LIBRARY.toString());
		params.putBoolean("needHeader", true);
		
		Intent i = new Intent();
		i.putExtras(params);
		i.setClass(activity, MessageListActivity.class);
		activity.startActivity(i);
	}
}
