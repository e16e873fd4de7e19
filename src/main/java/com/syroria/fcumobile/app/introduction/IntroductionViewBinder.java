/*
 * Fills a campus row: createHolder finds the name and icon views once, and bindView writes the
 * entry at the given position into them.
 */
package com.syroria.fcumobile.app.introduction;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syroria.fcumobile.R;
import com.syroria.fcumobile.component.ViewBinder;
import com.syroria.fcumobile.component.ViewHolder;

import java.util.List;

final class IntroductionViewBinder implements ViewBinder
{
	final IntroductionListActivity activity;
	
	IntroductionViewBinder(IntroductionListActivity parentActivity)
	{
		activity = parentActivity;
	}

	@Override
	public final View bindView(int position, View viewInstance, List data)
	{
		// Reads the activity's campusList by position and ignores the data argument; that list is
		// the one the adapter was built with.
		IntroductionData campus = activity.campusList.getData(position);
	    
	    // The tag must be an IntroductionViewHolder, or the cast fails.
	    IntroductionViewHolder holder = (IntroductionViewHolder)viewInstance.getTag();
	    holder.nameView.setText(campus.getName());
	    
		holder.imageView.setImageBitmap(campus.getIcon(activity));

	    return viewInstance;
	}
	
	@Override
	public final ViewHolder createHolder(View viewInstance)
	{
		IntroductionViewHolder holder = new IntroductionViewHolder();
		
		holder.nameView = (TextView)viewInstance.findViewById(R.id.list_cam_name);
		holder.imageView = (ImageView)viewInstance.findViewById(R.id.icon);
		
		return holder;
	}
	
}
