/*
 * Lists the calendar footer's states, each pairing a message resource with progress and footer
 * visibility and with whether a footer tap may reload.
 */
package com.syroria.fcumobile.app.radio;

import android.view.View;

import com.syroria.fcumobile.R;
import com.syroria.fcumobile.common.FooterState;

public enum CalendarViewState implements FooterState {
	/**
	 * IDLE hides both the progress and the footer, and carries -1 in place of a message id.
	 */
	IDLE(-1, View.GONE, View.GONE, false),
	LOADING(R.string.state_calendar_download, View.VISIBLE, View.VISIBLE, false),
	NO_DATA(R.string.state_calendar_no_event, View.GONE, View.VISIBLE, false),
	ERROR(R.string.state_error_getting_data, View.GONE, View.VISIBLE, true);

	private int labelResId;
	private int progressVisibility;
	private int footerVisibility;
	private boolean error;

	CalendarViewState(int labelResId, int progressVisibility, int footerVisibility, boolean error) {
		this.labelResId = labelResId;
		this.progressVisibility = progressVisibility;
		this.footerVisibility = footerVisibility;
		this.error = error;
	}

	/** {@inheritDoc} */
	public final int getMessageResId() {
		return this.labelResId;
	}

	/** {@inheritDoc} */
	public final int getProgressVisibility() {
		return this.progressVisibility;
	}

	/** {@inheritDoc} */
	public final int getFooterVisibility() {
		return this.footerVisibility;
	}

	/** {@inheritDoc} */
	public final boolean shouldLoadMore() {
		// Returns the error flag, so only ERROR lets RefreshClickListener reload.
		return this.error;
	}
}
