/*
 * Handles scan-result broadcasts after findFcuWifi started a scan, counting each one as a retry
 * before checking the results again.
 */
package com.syroria.fcumobile.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.util.Log;

import java.util.List;

final class WifiScanReceiver extends BroadcastReceiver {
	final CampusWifiTask owner;

	WifiScanReceiver(CampusWifiTask owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		CampusWifiTask.logDebug("進入wifiScanReceiver");

		List<ScanResult> srs = owner.wifiManager.getScanResults();

		if (srs != null)
			Log.d("FCU", "SCAN_RESULTS_AVAILABLE_ACTION: scan found size:" + srs.size());
		else
			Log.d("FCU", "SCAN_RESULTS_AVAILABLE_ACTION: scan found size:scan result is null");

		// Incremented first, so findFcuWifi sees a count of at least 1 and unregisters this
		// receiver on success or at maxScanRetries.
		owner.retryCount++;
		owner.findFcuWifi(false);
	}
}
