/*
 * Shows a short toast saying the calendar list refresh finished; the fetcher posts it only after a
 * successful download has been cached.
 */
package com.syroria.fcumobile.app.calendar;

import android.widget.Toast;

import com.syroria.fcumobile.R;
import com.syroria.fcumobile.util.ToastHelper;

final class RefreshDoneNotifier implements Runnable {

	final CalendarListModel calendarModel;

	RefreshDoneNotifier(CalendarListModel model) {
		calendarModel = model;
	}

	@Override
	public final void run() {
		ToastHelper.show(calendarModel.activity,
				calendarModel.activity.getString(R.string.cal_refresh_list_done), Toast.LENGTH_SHORT);
	}

}
