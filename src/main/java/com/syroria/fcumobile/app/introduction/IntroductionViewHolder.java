/*
 * Caches a campus row's name and icon views so bindView can reach them through the view's tag.
 */
package com.syroria.fcumobile.app.introduction;

import android.widget.ImageView;
import android.widget.TextView;

import com.syroria.fcumobile.component.ViewHolder;

final class IntroductionViewHolder extends ViewHolder
{
	TextView nameView;
	ImageView imageView;
	
	IntroductionViewHolder()
	{
	}
	
}
