/*
 * Starts loading the next page when the list is scrolled to its end, unless the activity's
 * canLoadMore is false or the last load failed.
 */
package com.syroria.fcumobile.app.message;

import android.widget.AbsListView;

final class MessageScrollListener implements AbsListView.OnScrollListener {
    final MessageListActivity activity;

    MessageScrollListener(MessageListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The end is reached when the first visible item plus the visible count equals the total;
        // e.g. 5 + 10 visible with a total of 15.
        if(((this.activity.canLoadMore) && !this.activity.messageStore.isLoadFailed()) && firstVisibleItem +
                visibleItemCount == totalItemCount) {
            MessageListActivity.prepareNextPage(this.activity);
            this.activity.reload(1);
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
