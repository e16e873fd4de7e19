/*
 * Draws a home-screen widget whose icon is green or red according to
 * CampusWifiChecker.isLoggedIn(), and turns taps on it into a start of WifiService. Redraws are
 * triggered two ways: system update broadcasts reach onUpdate, and an inexact one-minute repeating
 * alarm sends a custom update action back to this class. That alarm is set in onEnabled and
 * cancelled in onDisabled. Both paths end in updateWidget, which redraws only while the static
 * loggedIn flag is true and then copies the checker's result into it. A tap sets the flag back to
 * true.
 */
package com.syroria.fcumobile.appwidget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

import com.syroria.fcumobile.R;
import com.syroria.fcumobile.common.CampusWifiChecker;
import com.syroria.fcumobile.common.WifiService;

/**
 * Home-screen widget that shows a green or red icon based on CampusWifiChecker.isLoggedIn()
 * and forwards taps to WifiService.
 */
public class WifiAppWidgetProvider extends AppWidgetProvider {
	/**
	 * Static, so it outlives the provider instance that handles a single broadcast. While it is
	 * false, updateWidget skips redrawing, so after a check finds no login the icon stays red
	 * until the next tap.
	 */
	private static boolean loggedIn = true;

	private PendingIntent alarmIntent;

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		Log.d("FCU", "widget: onUpdate()");
		Log.d("FCU", "appWidgetIds.length: " + appWidgetIds.length);
		updateWidget(context);
	}

	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
		Log.d("FCU", "widget: onDisabled()");
		setAlarmEnabled(context, false);
	}

	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
		Log.d("FCU", "widget: onEnabled()");
		setAlarmEnabled(context, true);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// super.onReceive routes the standard widget broadcasts to onUpdate, onEnabled and
		// onDisabled; the two custom actions below come from the pending intents built in this
		// class.
		super.onReceive(context, intent);
		Log.d("FCU", "widget: onReceive()");
		if (intent.getAction().equals("FCU wifi widget: click")) {
			Log.d("FCU", "widget: click");
			Intent serviceIntent = new Intent(context, WifiService.class);
			// The extra is chosen from the last known state: 2 when the flag says logged in, 1
			// otherwise.
			if (loggedIn)
				serviceIntent.putExtra("ACTION", 2);
			else
				serviceIntent.putExtra("ACTION", 1);
			context.startService(serviceIntent);
			// Reset so that the next update broadcast redraws the widget and checks the login
			// state again.
			loggedIn = true;
		} else if (intent.getAction().equals("FCU wifi widget: update state")) {
			Log.d("FCU", "widget: update state");
			updateWidget(context);
		}
	}

	private void updateWidget(Context context) {
		if (loggedIn) {
			CampusWifiChecker wifiChecker = new CampusWifiChecker(context);
			RemoteViews widgetView;
			AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
			ComponentName appWidgetComponent = new ComponentName(context, this.getClass());
			// Only the first id receives the new views; with no widget placed the array is empty
			// and nothing is drawn.
			int[] appWidgetIds = widgetManager.getAppWidgetIds(appWidgetComponent);
			if (appWidgetIds.length != 0) {
				widgetView = new RemoteViews(context.getPackageName(), R.layout.appwidget);
				widgetView.setTextViewText(R.id.widget_title, "FCU Wifi");
				Log.i("FCU", "widget wifi state: isAlreadyLogin:" + wifiChecker.isLoggedIn());
				if (wifiChecker.isLoggedIn())
					widgetView.setImageViewResource(R.id.widget_icon, R.drawable.widget_green);
				else
					widgetView.setImageViewResource(R.id.widget_icon, R.drawable.widget_red);

				Intent intent = new Intent(context, WifiAppWidgetProvider.class);
				intent.setAction("FCU wifi widget: click");
				// Sends the click action back to this provider, so a tap arrives in onReceive.
				PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, 0);
				widgetView.setOnClickPendingIntent(R.id.widget_container, pi);

				widgetManager.updateAppWidget(appWidgetIds[0], widgetView);
				// This result gates the next redraw: a red result stops further redraws until a
				// tap.
				loggedIn = wifiChecker.isLoggedIn();
			}
		}
	}

	private void setAlarmEnabled(Context context, boolean enable) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, WifiAppWidgetProvider.class);
		intent.setAction("FCU wifi widget: update state");
		// Rebuilt with the same component, action and request code each time, so the PendingIntent
		// passed to cancel matches the one scheduled on enable, even from a different provider
		// instance.
		alarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);

		// RTC alarms do not wake the device; the first fires now, then roughly every 60 * 1000 ms,
		// and the system may batch them.
		if (enable)
			am.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis(), 60 * 1000, alarmIntent);
		else
			am.cancel(alarmIntent);

		Log.d("FCU", "widget set Alarm enable: " + enable);
	}
}
