/*
 * Background job behind AppropriationModel.fetch. It posts the stored credentials, caches a
 * non-empty result in preferences, appends the parsed items to the model and records any failure
 * in the model's flags. Observers are notified on the UI thread at the start, while loading is
 * still true, and again after the finish task in every outcome.
 */
package com.syroria.fcumobile.app.myfcu;

import android.util.Log;

import com.syroria.fcumobile.R;
import com.syroria.fcumobile.common.ErrorCodeException;
import com.syroria.fcumobile.net.UrlConnectionRequest;
import com.syroria.fcumobile.preference.PreferenceKey;

import java.net.HttpURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

final class AppropriationLoadTask implements Runnable {
	final AppropriationModel model;

	AppropriationLoadTask(AppropriationModel model) {
		this.model = model;
	}

	@Override
	public final void run() {
		try {
			model.activity.runOnUiThread(model.notifyTask);

			UrlConnectionRequest httpClient;
			
			// api 網址
			String url = model.urlBuilder.clearQuery().buildUrl();
			Log.d("test", url);
			httpClient = new UrlConnectionRequest(url, 0);
			
			httpClient.addParam("nid", model.preferences.getNid());
			httpClient.addParam("pwd", model.preferences.getPassword());
			
			// 執行
			httpClient.execute();
			
			// A non-200 status and a reply whose status is not "success" each become an
			// ErrorCodeException with its own string resource, so the catch below records them
			// like any other failure.
			if (httpClient.getStatusCode() != HttpURLConnection.HTTP_OK) throw new ErrorCodeException(R.string.state_internet_not_found_error);
			JSONObject response = new JSONObject(httpClient.getResponseBody());
			if (response.getString("status").equals("success")) {
				JSONArray list = response.getJSONArray("data");

				// A count of 0 marks the model empty and leaves the previous cache untouched;
				// parseItems still runs on the returned list.
				if (response.getInt("count") == 0) {
					model.empty = true;
				} else {
					model.preferences.putString(PreferenceKey.APPROPRIATION_DATA, list.toString());
					model.preferences.commit();
				}

				model.parseItems(list);
			} else throw new ErrorCodeException(R.string.state_internet_service_not_found_error);
		} catch (Exception e) {
			// error and failed are set before finally clears loading, so the notification posted
			// there already sees the failure; the return still runs finally.
			model.error = e;
			model.failed = true;

			return;
		} finally {
			model.loading = false;
			
			model.activity.runOnUiThread(model.finishTask);
			model.activity.runOnUiThread(model.notifyTask);
		}
	}
}
