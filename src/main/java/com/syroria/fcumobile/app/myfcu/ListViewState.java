/*
 * Footer states for a list screen. Each value sets the message string resource, whether the
 * progress spinner and the footer are visible, and whether a tap may start a new load. Only
 * LOADING shows the spinner and refuses a reload; IDLE hides the footer entirely.
 */
package com.syroria.fcumobile.app.myfcu;

import android.view.View;

import com.syroria.fcumobile.R;
import com.syroria.fcumobile.common.FooterState;

/**
 * -1 means no string resource.
 * ERROR_WITH_MESSAGE gets its id at runtime through setMessageResId, which changes the shared
 * constant for every user.
 */
public enum ListViewState implements FooterState {
	IDLE(-1, View.GONE, View.GONE, true),
	LOADING(R.string.state_update, View.VISIBLE, View.VISIBLE, false),
	NO_DATA(R.string.state_no_data, View.GONE, View.VISIBLE, true),
	ERROR(R.string.state_data_error, View.GONE, View.VISIBLE, true),
	/**
	 * Its message is supplied at runtime; until setMessageResId is called it carries -1, the same
	 * as IDLE.
	 */
	ERROR_WITH_MESSAGE(-1, View.GONE, View.VISIBLE, true);
	
	private int messageResId;
	private int progressVisibility;
	private int footerVisibility;
	private boolean retryable;
	
	private ListViewState(int resId, int progressVisibility, int footerVisibility, boolean retryable) {
		messageResId = resId;
		this.progressVisibility = progressVisibility;
		this.footerVisibility = footerVisibility;
		this.retryable = retryable;
	}

	@Override
	public final int getMessageResId() {
		return messageResId;
	}
	
	public final void setMessageResId(int resId) {
		messageResId = resId;
	}

	@Override
	public final int getProgressVisibility() {
		return progressVisibility;
	}

	@Override
	public final int getFooterVisibility() {
		return footerVisibility;
	}

	@Override
	public final boolean shouldLoadMore() {
		// Read by click handlers such as AppropriationRefreshListener to decide whether a reload
		// may start.
		return retryable;
	}
}
