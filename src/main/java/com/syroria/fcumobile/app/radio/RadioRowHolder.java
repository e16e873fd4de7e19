/*
 * Holds one list row's views and the user name of the radio the row shows, which IconUpdater
 * checks before setting an icon.
 */
package com.syroria.fcumobile.app.radio;

import android.widget.ImageView;
import android.widget.TextView;

import com.syroria.fcumobile.component.ViewHolder;

final class RadioRowHolder extends ViewHolder {
	
	ImageView icon;
	TextView title;
	TextView state;
	ImageView arrow;
	String radioId;

}
