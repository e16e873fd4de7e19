/*
 * Click handler for views tagged with a list position. It asks the player launcher for a check
 * result, then either launches the player for the tagged radio or shows the install or update
 * dialog.
 */
package com.syroria.fcumobile.app.radio;

import android.view.View;

final class RadioListClickListener implements View.OnClickListener {
	
	final RadioListActivity activity;

	RadioListClickListener(RadioListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		switch (activity.playerLauncher.checkVersion()) {
		case 0:
			// The tag is the Integer position set on visible play controls; a view with no tag
			// does nothing.
			if(view.getTag() != null){
				int position = (Integer) view.getTag ();
				Radio radio = (Radio) activity.adapter.getItem(position);
				activity.playerLauncher.launchPlayer(radio.getUserName(), activity.headerStyle);
			}
			break;
		case 1:
			activity.showDialog(activity.installDialogId);
			break;
		case 2:
			activity.showDialog(activity.updateDialogId);
			break;
		// Any other check result is ignored.
		default:
			break;
		}
	}
	
}
