/*
 * Posted to the UI thread to notify the loader's observers.
 */
package com.syroria.fcumobile.app.radio;

final class NotifyObserversTask implements Runnable {
	final CalendarLoader loader;
	
	NotifyObserversTask(CalendarLoader loader) {
		this.loader = loader;
	}
	
	public final void run() {
        // Observable notifies only after setChanged, so this call must come first.
        loader.setChanged();
        loader.notifyObservers();
        loader.clearChanged();
	}
}
