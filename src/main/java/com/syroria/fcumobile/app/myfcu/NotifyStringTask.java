/*
 * Delivers one message string to the owner's observers as the notify argument, marking the owner
 * changed first because Observable delivers nothing otherwise.
 */
package com.syroria.fcumobile.app.myfcu;

final class NotifyStringTask implements Runnable {
	final AlumniAuthManager owner;

	private String message;

	NotifyStringTask(AlumniAuthManager owner, String message) {
		this.owner = owner;
		this.message = message;
	}

	@Override
	public final void run() {
		owner.setChanged();
		owner.notifyObservers(message);
		owner.clearChanged();
	}
}
