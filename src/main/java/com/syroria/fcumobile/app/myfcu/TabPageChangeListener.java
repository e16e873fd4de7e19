/*
 * Keeps the pager's dot indicators in step: the new page's dot turns black, the old one turns
 * gray, and currentPage is updated. newPage must be a valid index into pageDots.
 */
package com.syroria.fcumobile.app.myfcu;

import android.graphics.Color;

final class TabPageChangeListener implements com.github.ysamlan.horizontalpager.OnPageChangeListener {
    final MainPageActivity activity;

    TabPageChangeListener(MainPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageChanged(int newPage) {
        if(newPage != activity.currentPage) {
            activity.pageDots[newPage].setTextColor(Color.BLACK);
            activity.pageDots[activity.currentPage].setTextColor(Color.GRAY);
            activity.currentPage = newPage;
        }
    }
}
