package com.syroria.fcumobile.common;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.syroria.fcumobile.preference.PrefWifi;
import com.syroria.fcumobile.preference.PreferenceFactory;
import com.syroria.fcumobile.preference.PreferenceScope;

public class WifiService extends Service {
	Service serviceSelf;
	private WifiTaskListener listener;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		Log.i("FCU", "wifi service Start");
		serviceSelf = this;

		this.listener = new WifiWidgetUpdater(this);
		// A missing ACTION extra means 1, which is login. 2 is logout, and any other value does
		// neither, as does the null intent of a restart after the process was killed.
		int action = intent == null ? 0 : intent.getIntExtra("ACTION", 1);
		
		PrefWifi pref = (PrefWifi) new PreferenceFactory(this).getPreference(PreferenceScope.WIFI);
		switch (action)
		{
		case 1:
			pref.manualLoginWifi(listener);
			
			break;
		case 2:
			pref.manualLogoutWifi(listener);
			break;
		}
		
		// A ServiceStopper is posted for 60000 ms, one minute, whatever the login result.
		new Handler().postDelayed(new ServiceStopper(this), 60000);
	}
}
