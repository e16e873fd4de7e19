/*
 * Footer states for the course list, each fixing a message, the progress and footer visibility,
 * and whether the footer offers a retry through shouldLoadMore. Only the two error states are
 * retryable, and IDLE hides both views.
 */
package com.syroria.fcumobile.bb.anno;

import android.view.View;

import com.syroria.fcumobile.common.FooterState;

public enum AnnoState implements FooterState {
    IDLE(null, View.GONE, View.GONE, false),
    LOADING("下載修課列表中，請稍後", View.VISIBLE, View.VISIBLE, false),
    ERROR("無法取得資訊", View.GONE, View.VISIBLE, true),
    ERROR_WITH_MESSAGE(null, View.GONE, View.VISIBLE, true);

    private String message;
    private int loadingVisibility;
    private int footerVisibility;
    private boolean retryable;

    AnnoState(String message, int loadingVisibility, int footerVisibility, boolean retryable) {
        this.message = message;
        this.loadingVisibility = loadingVisibility;
        this.footerVisibility = footerVisibility;
        this.retryable = retryable;
    }

    @Override
    public final int getMessageResId() {
        // Zero means there is no string resource, so the text comes from getMessage instead.
        return 0;
    }

    /**
     * Changes a shared enum constant, so every user of that constant sees the value until it is
     * set again.
     */
    public final void setMessage(String value) {
        message = value;
    }

    /**
     * The footer text; ListFooter shows none, since getMessageResId is 0, so the list sets it.
     */
    public final String getMessage() {
        return message;
    }

    @Override
    public final int getProgressVisibility() {
        return loadingVisibility;
    }

    @Override
    public final int getFooterVisibility() {
        return footerVisibility;
    }

    @Override
    public final boolean shouldLoadMore() {
        return retryable;
    }
}
