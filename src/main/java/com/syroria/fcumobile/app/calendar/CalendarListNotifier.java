/*
 * Pushes a change notification to every observer of the calendar model.
 */
package com.syroria.fcumobile.app.calendar;

final class CalendarListNotifier implements Runnable {

	final CalendarListModel calendarModel;

	CalendarListNotifier(CalendarListModel model) {
		calendarModel = model;
	}

	@Override
	public final void run() {
		// notifyObservers does nothing unless the changed flag is set first.
		calendarModel.setChanged();
		calendarModel.notifyObservers();
		calendarModel.clearChanged();
	}

}
