/*
 * Row view holder for the message list, keeping the three TextViews that MessageListAdapter looks
 * up once and fills on each bind.
 */
package com.syroria.fcumobile.app.message;

import android.widget.TextView;

import com.syroria.fcumobile.component.ViewHolder;

final class MessageViewHolder extends ViewHolder {
    final MessageListActivity activity;
    TextView deptView;
    TextView dateView;
    TextView subjectView;

    MessageViewHolder(MessageListActivity messagelistactivity) {
        super();
        this.activity = messagelistactivity;
    }
}
