/*
 * Handles taps on the message list: a message row opens MessageDetailActivity with the whole
 * message list and the tapped index, and the footer row may trigger another load.
 */
package com.syroria.fcumobile.app.message;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class MessageItemClickListener implements AdapterView.OnItemClickListener {
    final MessageListActivity activity;

    MessageItemClickListener(MessageListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int position, long id) {
        if(id != -1) {
            Intent intent = new Intent();
            intent.setClass(this.activity, MessageDetailActivity.class);
            intent.putParcelableArrayListExtra("message", this.activity.messageStore.getMessages());
            // The detail screen uses the row id as its index into the list passed above.
            intent.putExtra("messageIndex", ((int) id));
            this.activity.startActivity(intent);
            return;
        }

        // The footer item (id -1) retries loading when the state allows it
        if(this.activity.loadState.shouldLoadMore()) {
            this.activity.reload(2);
        }
    }
}
