package com.syroria.fcumobile.app.myfcu;

final class SubmitRunnable implements Runnable {
	private final String subId;
	final AlumniAuthManager owner;

	SubmitRunnable(AlumniAuthManager owner, String subId) {
		this.owner = owner;
		this.subId = subId;
	}

	@Override
	public final void run() {
		owner.authenticator.clearQuery()
				.addQuery("id", owner.alumniPrefs.getNid())
				.addQuery("pwd", owner.alumniPrefs.getPassword())
				.addQuery("sub_id", subId)
				.buildUrl();

		// Only sub_id "f" reports a null message. Any other id always sends a fixed non-null text.
		if (subId.equals("f")) {
			owner.showEventMessage(null);
		} else {
			owner.showEventMessage("劉德華");
		}
	}
}
