/*
 * Delivers one status string to the login model's observers; AppsLoginModel.showStatus posts it to
 * the UI thread, and setChanged must come before notifyObservers or nothing is delivered.
 */
package com.syroria.fcumobile.app.myfcu;

final class NotifyMessageTask implements Runnable {
	final AppsLoginModel model;

	private final String message;

	NotifyMessageTask(AppsLoginModel model, String message) {
		this.model = model;
		this.message = message;
	}
	@Override
	public final void run() {
		model.setChanged();
		model.notifyObservers(message);
		model.clearChanged();
	}
}
