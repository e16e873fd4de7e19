package com.syroria.fcumobile.app.myfcu;

final class NotifyStringTask implements Runnable {
	final AlumniAuthManager owner;

	private String message;

	private NotifyStringTask(AlumniAuthManager owner, String message) {
		this.owner = owner;
		this.message = message;
	}

	/**
	 * The byte argument is never read. It only gives a package-visible constructor.
	 */
	NotifyStringTask(AlumniAuthManager owner, String message, byte dummy) {
		this(owner, message);
	}

	/**
	 * setChanged must precede notifyObservers, or observers are skipped.
	 */
	@Override
	public final void run() {
		owner.setChanged();
		owner.notifyObservers(message);
		owner.clearChanged();
	}
}
