/*
 * On a click, picks the best enabled location provider for fine accuracy and low power, reads its
 * last known fix, and opens a directions URL from that position to the campus address with
 * ACTION_VIEW. The provider, manager and location are kept on the detail activity rather than in
 * locals.
 */
package com.syroria.fcumobile.app.introduction;

import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.LocationManager;
import android.net.Uri;
import android.util.Log;
import android.view.View;

final class NavigateClickListener implements View.OnClickListener
{
	final IntroductionDetailActivity activity;
	
	NavigateClickListener(IntroductionDetailActivity parentActivity)
	{
		activity = parentActivity;
	}
	
	@Override
	public final void onClick(View v)
	{
		Intent intent = new Intent();
		
		activity.locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		
		try {
			Criteria criteria = new Criteria();
			criteria.setAccuracy(Criteria.ACCURACY_FINE);
			criteria.setAltitudeRequired(false);
			criteria.setBearingRequired(false);
			criteria.setCostAllowed(true);
			criteria.setPowerRequirement(Criteria.POWER_LOW);

			// Only enabled providers are considered. Any failure here is logged, and the code below
			// runs if a position is known.
			activity.provider = activity.locationManager.getBestProvider(criteria, true);
			activity.location = activity.locationManager.
					getLastKnownLocation(activity.provider);
		} catch (Exception e) {
			Log.e("FCU", String.valueOf(e.getMessage()));
		}
		// With no known position there is no start for the directions, so nothing opens.
		if (activity.location == null) {
			return;
		}

		// The pattern cuts rather than rounds to six decimals: 24.17901234 becomes 24.179012. A
		// value with fewer decimals, or with a leading minus sign, does not match and stays
		// unchanged.
		String latitude = String.valueOf(
					activity.location.getLatitude()).replaceAll("^(\\d*\\.\\d{6}).*$", "$1");
		String longitude = String.valueOf(
					activity.location.getLongitude()).replaceAll("^(\\d*\\.\\d{6}).*$", "$1");
		// Joined as latitude,longitude for the saddr start parameter.
		String presentLocation = latitude + "," + longitude;
		
		String destination = activity.campus.getAddress();
		
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(
						"http://maps.google.com/maps?" +
						"f=d&saddr=" + presentLocation + 
						"&daddr=" + destination +
						"&hl=tw"));
		
		activity.startActivity(intent);
	}
}
