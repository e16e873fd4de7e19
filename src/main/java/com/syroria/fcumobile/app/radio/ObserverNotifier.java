package com.syroria.fcumobile.app.radio;

import java.util.ArrayList;

final class ObserverNotifier implements Runnable {
	
	final RadioListModel model;
	
	private ArrayList loaded;
	
	ObserverNotifier(RadioListModel model) {
		this.model = model;
	}
	
	ObserverNotifier(RadioListModel model, ArrayList loaded) {
		this(model);
		this.loaded = loaded;
	}
	
	@Override
	public final void run() {
		// A load's radios join the list here, on the UI thread, just before the list is told.
		if (loaded != null) {
			model.radios.addAll(loaded);
		}
		// setChanged must come first, or notifyObservers does nothing.
		model.setChanged();
		model.notifyObservers();
	}
}
