/*
 * Background submission for AlumniAuthManager: it builds a request URL from the alumni NID, the
 * password and the given sub id, runs the request, and hands the outcome to owner.postResult.
 */
package com.syroria.fcumobile.app.myfcu;

import org.json.JSONObject;

import com.syroria.fcumobile.net.UrlConnectionRequest;

final class SubmitRunnable implements Runnable {
	private final String subId;
	final AlumniAuthManager owner;

	SubmitRunnable(AlumniAuthManager owner, String subId) {
		this.owner = owner;
		this.subId = subId;
	}

	@Override
	public final void run() {
		String url = owner.authenticator.clearQuery()
				.addParam("id", owner.alumniPrefs.getNid())
				.addParam("pwd", owner.alumniPrefs.getPassword())
				.addParam("sub_id", subId)
				.buildUrl();

		// The server's name is reported only for status "success"; any other answer, or none,
		// reports a null message.
		try {
			UrlConnectionRequest request = new UrlConnectionRequest(url, 1);
			request.execute();
			JSONObject result = new JSONObject(request.getResponseBody());
			// A "success" reply that lacks a name throws inside the try, so it also ends as
			// postResult(null).
			owner.postResult(result.getString("status").equals("success") ? result.getString("name") : null);
		} catch (Exception e) {
			owner.postResult(null);
		}
	}
}
