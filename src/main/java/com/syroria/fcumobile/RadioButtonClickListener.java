/*
 * Opens RadioListActivity when the radio banner is tapped, passing the ONAIR type name and the
 * activity's current radio list as extras.
 */
package com.syroria.fcumobile;

import android.content.Intent;
import android.view.View;

import com.syroria.fcumobile.app.radio.RadioListActivity;
import com.syroria.fcumobile.app.radio.RadioType;

final class RadioButtonClickListener implements View.OnClickListener {
		
	final FCUMobileActivity activity;

	RadioButtonClickListener(final FCUMobileActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(activity, RadioListActivity.class);
		intent.putExtra("radioType", RadioType.ONAIR.toString());
		// Reads radioManager at click time, which relies on onCreate having assigned it before the
		// banner can be tapped.
		intent.putParcelableArrayListExtra("com.syroria.fcumobile.app.radio", 
				activity.radioManager.getRadios());
		activity.startActivity(intent);
	}
}
