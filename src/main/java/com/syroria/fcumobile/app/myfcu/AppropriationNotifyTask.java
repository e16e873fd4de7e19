/*
 * Notifies the model's observers of its current state, passing the stored exception as the
 * argument when the load failed and null otherwise; setChanged must come first or notifyObservers
 * delivers nothing.
 */
package com.syroria.fcumobile.app.myfcu;

final class AppropriationNotifyTask implements Runnable {
	final AppropriationModel model;

	AppropriationNotifyTask(AppropriationModel model) {
		this.model = model;
	}

	@Override
	public final void run() {
		model.setChanged();
		if (model.failed) model.notifyObservers(model.error);
		else model.notifyObservers();
		model.clearChanged();
	}
}
