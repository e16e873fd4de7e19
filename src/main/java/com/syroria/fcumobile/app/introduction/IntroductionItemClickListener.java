/*
 * Opens the detail screen for a tapped row, passing the whole campus list as a parcelable extra
 * along with the chosen index.
 */
package com.syroria.fcumobile.app.introduction;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class IntroductionItemClickListener implements AdapterView.OnItemClickListener
{
	final IntroductionListActivity activity;

	IntroductionItemClickListener(IntroductionListActivity parentActivity)
	{
		activity = parentActivity;
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View view, int index, long id)
	{
		Intent intent = new Intent();
		intent.setClass(activity, IntroductionDetailActivity.class);

		// The detail screen rebuilds its list from this extra, so the key must match the one it
		// reads.
		intent.putParcelableArrayListExtra("CampusDataArray", activity.campusList.getDataList());
		
		// The row id, not the position, is passed as the selected index.
		intent.putExtra("CampusDataIndex", (int)id);
		
		activity.startActivity(intent);
	}
	
}
