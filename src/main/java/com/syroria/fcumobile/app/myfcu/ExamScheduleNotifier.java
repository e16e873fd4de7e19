package com.syroria.fcumobile.app.myfcu;

final class ExamScheduleNotifier implements Runnable {
	final ExamScheduleModel model;

	ExamScheduleNotifier(ExamScheduleModel model) {
		this.model = model;
	}

	@Override
	public final void run() {
		// The entries the list shows change only here, on the UI thread, from the stored copy.
		if (!model.failed) {
			model.parseCachedData();
		}
		model.setChanged();
		model.notifyObservers();
		model.clearChanged();
	}
}
