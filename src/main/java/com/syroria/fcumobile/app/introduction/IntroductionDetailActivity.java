/*
 * Shows one campus entry: onCreate rebuilds the list passed in the intent, picks the entry at the
 * passed index, and fills the header, image and description from it. The header button triggers
 * NavigateClickListener, which reads campus and writes provider, locationManager and location back
 * into this activity.
 */
package com.syroria.fcumobile.app.introduction;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syroria.fcumobile.R;
import com.syroria.fcumobile.common.ActivityViews;
import com.syroria.fcumobile.component.base.BaseActivity;

public class IntroductionDetailActivity extends BaseActivity
{
	private IntroductionDataList campusList;
	IntroductionData campus;
	String provider;
	LocationManager locationManager;
	Location location;

	public IntroductionDetailActivity()
	{
		provider = "";
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.campus_introduction_detail);

		Intent intent = getIntent();

		campusList = new IntroductionDataList(
				this,
				intent.getParcelableArrayListExtra("CampusDataArray"));
		// A missing index extra falls back to 0; an index outside the list throws
		// IndexOutOfBoundsException.
		campus = campusList.getData(intent.getIntExtra("CampusDataIndex", 0));

		ActivityViews.setHeaderTitle(this, campus.getName());

		ImageView detailImage = (ImageView) this
				.findViewById(R.id.camDetailImage);
		try
		{
			detailImage.setImageBitmap(com.syroria.fcumobile.util.BitmapLoader.loadBitmap(this,
					campus.getImageName().toLowerCase()));
		}
		catch (Exception e)
		{
			// String.valueOf turns a null message into the text null; after any failure this code
			// leaves the image view unset.
			Log.e("FCU", String.valueOf(e.getMessage()));
		}

		TextView detailText = (TextView) this.findViewById(R.id.camDetailMemo);
		detailText.setText(campus.getDescription());

		View navigateButton = ActivityViews.setHeaderButtonText(this, "導覽");
		navigateButton.setOnClickListener(new NavigateClickListener(this));
	}
}
