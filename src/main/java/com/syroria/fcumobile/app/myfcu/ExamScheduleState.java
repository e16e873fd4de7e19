/*
 * Lists the footer states of the exam schedule screen. Each state gives a message resource, the
 * visibility of the progress indicator and of the footer, and whether a tap may start loading.
 * LOADING is the only state that refuses a new load.
 */
package com.syroria.fcumobile.app.myfcu;

import android.view.View;

import com.syroria.fcumobile.R;
import com.syroria.fcumobile.common.FooterState;

enum ExamScheduleState implements FooterState {
    IDLE (-1, View.GONE, View.GONE, true),
    LOADING (R.string.state_update, View.VISIBLE, View.VISIBLE, false),
    NO_DATA (R.string.state_exam_no_data, View.GONE, View.VISIBLE, true),
    /**
     * ERROR_WITH_MESSAGE starts with -1, meaning no message, and gets its text through
     * setMessageRes.
     */
    ERROR_WITH_MESSAGE (-1, View.GONE, View.VISIBLE, true);
    
    private int messageRes;
    private int progressVisibility;
    private int contentVisibility;
    private boolean actionable;
    
    ExamScheduleState(int messageRes, int progressVisibility, int contentVisibility, boolean actionable) {
        this.messageRes = messageRes;
        this.progressVisibility = progressVisibility;
        this.contentVisibility = contentVisibility;
        this.actionable = actionable;
    }

    @Override
    public final int getMessageResId() {
        return messageRes;
    }
    
    /**
     * Each enum constant is one shared instance, so this changes the message for every user of
     * that constant until it is set again.
     */
    public final void setMessageRes(int messageRes)
    {
        this.messageRes = messageRes;
    }
    
    @Override
    public final int getProgressVisibility() {
        return progressVisibility;
    }
    
    @Override
    public final int getFooterVisibility() {
        return contentVisibility;
    }
    
    @Override
    public final boolean shouldLoadMore() {
        return actionable;
    }
}
