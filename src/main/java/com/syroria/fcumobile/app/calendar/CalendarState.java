package com.syroria.fcumobile.app.calendar;

import android.view.View;

import com.syroria.fcumobile.R;
import com.syroria.fcumobile.common.FooterState;

/**
 * Enum of view states related to calendar event loading
 * 
 */
public enum CalendarState implements FooterState {
	/**
	 * The arguments are message resource, progress visibility, footer visibility and retry. IDLE
	 * hides both views and uses -1 for no message. NO_DATA shows the message without progress.
	 * Only ERROR sets retry, which RetryClickListener checks before reloading.
	 */
	IDLE(-1, View.GONE, View.GONE, false), 
	LOADING_USER_ID(R.string.state_calendar_download_list,
			View.VISIBLE, View.VISIBLE, false), 
	LOADING(R.string.state_calendar_download,
			View.VISIBLE, View.VISIBLE, false), 
	NO_DATA(R.string.state_calendar_no_event,
			View.GONE, View.VISIBLE, false),
	ERROR(R.string.state_error_getting_data, View.GONE,
			View.VISIBLE, true);

	/**
	 * Construct with corresponding UI information: message text resource ID,
	 * progress bar and list footer visibility, and whether to reload on
	 * further user action (retry click)
	 * 
	 * @param textResId Message text resource ID
	 * @param progressVisibility Progress bar visibility
	 * @param listVisibility List footer visibility
	 * @param showRetry Whether to reload on further user action (retry click)
	 */
	CalendarState(int textResId, int progressVisibility,
			int listVisibility, boolean showRetry) {
		// The values are stored unchanged and returned by the FooterState getters below.
		textRes = textResId;
		this.progressVisibility = progressVisibility;
		this.listVisibility = listVisibility;
		showError = showRetry;
	}

	/* Get message text resource ID */
	@Override
	public final int getMessageResId() {
		return textRes;
	}

	/* Get progress visibility */
	@Override
	public final int getProgressVisibility() {
		return progressVisibility;
	}

	/* Get list footer visibility */
	@Override
	public final int getFooterVisibility() {
		return listVisibility;
	}

	/* Whether to enable retry */
	@Override
	public final boolean shouldLoadMore() {
		return showError;
	}

	private int textRes;
	private int progressVisibility;
	private int listVisibility;
	private boolean showError;
}
