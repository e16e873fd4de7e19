/*
 * Switches the shown calendar when a source is picked in the list dialog. A new index becomes the
 * selected calendar, its cal id becomes the event query's user, and the same week reloads.
 */
package com.syroria.fcumobile.app.calendar;

import android.content.DialogInterface;

/**
 * Listener for selecting calendar source through dialog
 * 
 */
final class SourceChoiceListener implements DialogInterface.OnClickListener {

	final CalendarListActivity activity;

	SourceChoiceListener(CalendarListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Picking the entry that is already selected skips the reload and only closes the dialog.
		if (activity.sourceLoader.getSelectedIndex() != which) {
			activity.sourceLoader.setSelectedIndex(which);
			activity.eventLoader
					.setUserIds(new String[] { activity.sourceLoader
							.getSelectedCalendar().getCalId() });
			// 3 matches no shift case, so the week offset stays the same.
			activity.navigateWeek(3);
		}
		dialog.dismiss();
	}
}
