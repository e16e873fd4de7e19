/*
 * Downloads the exam schedule on the thread that ExamScheduleModel.fetch starts. It posts the
 * stored NID and password, checks both the HTTP status and the JSON status field, and saves only
 * the data array as text in the NID preferences. Parsing into entries happens later, on the UI
 * thread. Every path ends in postNotify, which clears the model's loading flag.
 */
package com.syroria.fcumobile.app.myfcu;

import com.syroria.fcumobile.R;
import com.syroria.fcumobile.common.ErrorCodeException;
import com.syroria.fcumobile.net.UrlConnectionRequest;
import com.syroria.fcumobile.preference.PreferenceKey;

import java.net.HttpURLConnection;

import org.json.JSONObject;

final class ExamScheduleLoader implements Runnable {
	final ExamScheduleModel model;

	ExamScheduleLoader(ExamScheduleModel model) {
		this.model = model;
	}

	@Override
	public final void run() {
		// Reset only here, so an earlier failure stays reported until the next download starts.
		model.failed = false;
		try {
			if (!model.nidPref.isConfigured()) {
				throw new ErrorCodeException(R.string.state_error_no_id);
			}
			String url = model.source.clearQuery().buildUrl();
			UrlConnectionRequest request = new UrlConnectionRequest(url, 0);
			request.addParam("nid", model.nidPref.getNid());
			request.addParam("pwd", model.nidPref.getPassword());
			request.execute();
			if (request.getStatusCode() != HttpURLConnection.HTTP_OK) {
				throw new ErrorCodeException(R.string.state_data_error);
			}
			JSONObject topJson = new JSONObject(request.getResponseBody());
			request.disconnect();
			if (!topJson.getString("status").equals("success")) {
				throw new ErrorCodeException(R.string.state_internet_service_not_found_error);
			}
			// Stored as array text, which parseCachedData reads back with new JSONArray.
			model.nidPref.putString(PreferenceKey.EXAM_SCHEDULE, topJson.getJSONArray("data").toString());
			model.nidPref.commit();
			model.postNotify();
		} catch (ErrorCodeException e) {
			model.failed = true;
			model.errorMessageRes = e.getCode();
			model.postNotify();
		} catch (Exception e) {
			model.failed = true;
			model.errorMessageRes = R.string.state_data_error;
			model.postNotify();
		}
	}
}
