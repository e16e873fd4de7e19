package com.syroria.fcumobile.app.myfcu;

final class ExamScheduleNotifier implements Runnable {
	final ExamScheduleModel model;

	ExamScheduleNotifier(ExamScheduleModel model) {
		this.model = model;
	}

	@Override
	public final void run() {
		model.setChanged();
		model.notifyObservers();
		model.clearChanged();
	}
}
