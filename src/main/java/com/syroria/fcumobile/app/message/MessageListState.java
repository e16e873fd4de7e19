package com.syroria.fcumobile.app.message;

import com.syroria.fcumobile.R;
import com.syroria.fcumobile.common.FooterState;

public enum MessageListState implements FooterState {
    IDEL(-1, 8, false),
    LOADING(R.string.state_downloading, 0, false),
    NO_MORE_DATA(R.string.state_no_more_data, 8, false),
    NO_FAVO_DATA(R.string.state_no_fav_data, 8, true),
    ERROR(R.string.state_error_getting_data, 8, true);

    private int footerVisibility;
    private boolean retryable;
    private int textResId;
    private int progressVisibility;

    MessageListState(int textResId, int progressVisibility, boolean retryable) {
        this.textResId = textResId;
        this.progressVisibility = progressVisibility;
        this.footerVisibility = 0;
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
        return this.retryable;
    }
}
