/*
 * Footer states for the radio list. Each gives a message string, a progress visibility and whether
 * tapping the footer retries. Only LOADING shows progress, and the footer is visible in every
 * state.
 */
package com.syroria.fcumobile.app.radio;

import android.view.View;

import com.syroria.fcumobile.R;
import com.syroria.fcumobile.common.FooterState;

public enum RadioListState implements FooterState {
	/**
	 * IDEL has no message resource, which -1 marks.
	 */
	IDEL(-1, View.GONE, false),
	LOADING(R.string.state_downloading, View.VISIBLE, false),
	/**
	 * Every state from REFRESH down is retryable; RadioListItemClickListener reloads on a footer
	 * tap only for these.
	 */
	REFRESH(R.string.state_refresh, View.GONE, true),
	ERROR(R.string.state_error_getting_data, View.GONE, true),
	DATA(R.string.state_no_show, View.GONE, true),
	SCHOOL(R.string.state_not_in_school, View.GONE, true),
	CONNECT(R.string.state_no_internet, View.GONE, true);

	private int messageRes;
	private int visibility;
	private int footerVisibility;
	private boolean retryable;

	RadioListState(int messageRes, int visibility, boolean retryable) {
		this.messageRes = messageRes;
		this.visibility = visibility;//0是顯示，8是消失
		// getFooterVisibility therefore returns VISIBLE for every state.
		this.footerVisibility = View.VISIBLE;
		this.retryable = retryable;
	}

	@Override
	public final int getMessageResId() {
		return messageRes;
	}

	@Override
	public final int getProgressVisibility() {
		return visibility;
	}

	@Override
	public final int getFooterVisibility() {
		return footerVisibility;
	}

	@Override
	public final boolean shouldLoadMore() {
		// true makes a footer tap clear the list and reload.
		return retryable;
	}

}
