/*
 * Lists the footer states of the account screen. Each constant fixes a message string resource, a
 * progress visibility and a footer visibility as View constants, and a boolean flag that
 * shouldLoadMore returns. IDLE alone hides the footer, and it carries -1 in place of a string
 * resource.
 */
package com.syroria.fcumobile.app.myfcu;

import android.view.View;

import com.syroria.fcumobile.R;
import com.syroria.fcumobile.common.FooterState;

enum AccountState implements FooterState {
	
	IDLE(-1, View.GONE, View.GONE, true),
	NO_ACCOUNT(R.string.state_alummi_no_account, View.GONE, View.VISIBLE, false),
	CANCEL(R.string.state_alummi_cancel_qrcode, View.GONE, View.VISIBLE, true),
	LOADING(R.string.state_downloading, View.VISIBLE, View.VISIBLE, false);

	private AccountState(int textRes, int progressVisibility, int footerVisibility, boolean dismissable) {
		this.textRes = textRes;
		this.progressVisibility = progressVisibility;
		this.footerVisibility = footerVisibility;
		this.dismissable = dismissable;
	}
	
	public final int getMessageResId() {
		return textRes;
	}

	/**
	 * Only LOADING shows progress.
	 */
	public final int getProgressVisibility() {
		return progressVisibility;
	}

	public final int getFooterVisibility() {
		return footerVisibility;
	}
	
	/**
	 * Returns the dismissable flag. It is true for IDLE and CANCEL and false for NO_ACCOUNT and
	 * LOADING.
	 */
	public final boolean shouldLoadMore() {
		return dismissable;
	}
	
	private int textRes;
	private int progressVisibility;
	private int footerVisibility;
	private boolean dismissable;
}
