/*
 * Background job, started by RadioListModel.load, that fetches the radio list for the model's
 * mode. It first posts a notification so observers see the loading flags, then checks
 * connectivity, requests the JSON list and parses it into Radio objects. Along the way it sets
 * connected, hasData and error on the model. In every case it clears loading and posts an
 * ObserverNotifier with the loaded radios to the UI thread.
 */
package com.syroria.fcumobile.app.radio;

import com.syroria.fcumobile.common.CampusWifiChecker;
import com.syroria.fcumobile.http.HttpGetRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class RadioListLoadTask implements Runnable {

	final RadioListModel model;

	RadioListLoadTask(RadioListModel model) {
		this.model = model;
	}

	@Override
	public final void run() {
		// The radios fetched here join the shown list on the UI thread, in the last notification.
		ArrayList loaded = new ArrayList();
		// 回呼狀態通知
		model.activity.runOnUiThread(model.notifyTask);
		try {
			/* 判斷網路狀態 */

			CampusWifiChecker checker = new CampusWifiChecker(model.activity);
			// With neither mobile data nor Wi-Fi nothing is requested: connected and hasData stay
			// false and an empty list is delivered.
			if (checker.isMobileConnected() || checker.isWifiEnabled()) {
				model.connected = true;
				/* 判斷電台模式 */
				if (model.mode == RadioType.ONAIR) {
					// 校園電台直播清單
					HttpGetRequest request = new HttpGetRequest(
							"http://203.0.113.10:8010/1.1/radio_list?api_key=YOUR_API_KEY");
					JSONObject jsonObject = new JSONObject(request.getContent());

					// total only decides whether to parse; the count comes from the radios array,
					// so a total of 5 with a 3-item array gives 3 radios.
					if (jsonObject.getInt("total") > 0) {
						model.hasData = true;
						JSONArray jsonArray = jsonObject.getJSONArray("radios");
						for (int i = 0; i < jsonArray.length(); i++) {
							loaded.add(new Radio(jsonArray
									.getJSONObject(i)));
						}
					}

				} else if (model.mode == RadioType.OFFAIR) {
					// The same request as above with on_air=0 added, parsed the same way.
					HttpGetRequest request = new HttpGetRequest(
							"http://203.0.113.10:8010/1.1/radio_list?api_key=YOUR_API_KEY&on_air=0");
					JSONObject jsonObject = new JSONObject(request.getContent());

					if (jsonObject.getInt("total") > 0) {
						model.hasData = true;
						// 電台清單
						JSONArray jsonArray = jsonObject.getJSONArray("radios");
						for (int i = 0; i < jsonArray.length(); i++) {
							loaded.add(new Radio(jsonArray
									.getJSONObject(i)));
						}
					}

				} else if (model.mode == RadioType.RADIO_CALENDAR) {
				}
			}
		} catch (Exception e) {
			// A failure partway through leaves the radios parsed before it in loaded, and they are
			// still delivered.
			model.error = true;
			e.printStackTrace();
		} finally {
			// Cleared before the notification is posted, so observers see loading as false when
			// they are notified.
			model.loading = false;
			model.activity.runOnUiThread(new ObserverNotifier(model, loaded));// 回呼狀態通知
		}
	}

}
