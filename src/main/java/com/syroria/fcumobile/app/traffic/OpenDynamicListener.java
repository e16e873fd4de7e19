/*
 * Click handler for the static traffic list's header button. It builds an explicit intent from the
 * owning activity and starts the dynamic directions list on top of it.
 */
package com.syroria.fcumobile.app.traffic;

import android.content.Intent;
import android.view.View;

final class OpenDynamicListener implements View.OnClickListener {
	
	final TrafficStaticListActivity activity;
	
	OpenDynamicListener(TrafficStaticListActivity context) {
		this.activity = context;
	}

	@Override
	public final void onClick(View view) {
		Intent it= new Intent();
		it.setClass(this.activity, TrafficDynamicListActivity.class);
		this.activity.startActivity(it);
	}

}
