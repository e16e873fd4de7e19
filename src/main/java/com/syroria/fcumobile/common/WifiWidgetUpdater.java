package com.syroria.fcumobile.common;

import android.content.Intent;

import com.syroria.fcumobile.appwidget.WifiAppWidgetProvider;

/**
 * Has the widget redraw once the service's login or logout is done.
 */
final class WifiWidgetUpdater implements WifiTaskListener {
	
	final WifiService service;
	
	WifiWidgetUpdater(WifiService service) {
		this.service = service;
	}
	
	@Override
	public final void onLoginFinished() {
		service.sendBroadcast(new Intent(service, WifiAppWidgetProvider.class).setAction("FCU wifi widget: update state"));
	}
}
