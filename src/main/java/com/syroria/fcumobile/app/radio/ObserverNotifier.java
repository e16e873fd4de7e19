package com.syroria.fcumobile.app.radio;

final class ObserverNotifier implements Runnable {
	
	final RadioListModel model;
	
	ObserverNotifier(RadioListModel model) {
		this.model = model;
	}
	
	@Override
	public final void run() {
		// setChanged must come first, or notifyObservers does nothing.
		model.setChanged();
		model.notifyObservers();
	}
}
