/*
 * Footer states of the message list, each giving the footer text resource, the visibility of the
 * progress indicator and whether a footer tap should load again. Every state keeps the footer
 * itself visible, and LOADING is the only one that shows the progress indicator.
 */
package com.syroria.fcumobile.app.message;

import android.view.View;

import com.syroria.fcumobile.R;
import com.syroria.fcumobile.common.FooterState;

public enum MessageListState implements FooterState {
    /**
     * IDEL has no text, marked by -1.
     */
    IDEL(-1, View.GONE, false),
    LOADING(R.string.state_downloading, View.VISIBLE, false),
    NO_MORE_DATA(R.string.state_no_more_data, View.GONE, false),
    NO_FAVO_DATA(R.string.state_no_fav_data, View.GONE, true),
    ERROR(R.string.state_error_getting_data, View.GONE, true);

    private int footerVisibility;
    private boolean retryable;
    private int textResId;
    private int progressVisibility;

    MessageListState(int textResId, int progressVisibility, boolean retryable) {
        this.textResId = textResId;
        this.progressVisibility = progressVisibility;
        this.footerVisibility = View.VISIBLE;
        this.retryable = retryable;
    }

    @Override
    public final int getMessageResId() {
        return this.textResId;
    }

    @Override
    public final int getProgressVisibility() {
        return this.progressVisibility;
    }

    @Override
    public final int getFooterVisibility() {
        return this.footerVisibility;
    }

    @Override
    public final boolean shouldLoadMore() {
        // True only for NO_FAVO_DATA and ERROR.
        return this.retryable;
    }
}
