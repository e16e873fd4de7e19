/*
 * Binds message rows for the list. createHolder looks up the subject, department and date
 * TextViews once per row view, and bindView fills them for a position. bindView ignores its list
 * argument and always reads from the activity's messageStore.
 */
package com.syroria.fcumobile.app.message;

import android.view.View;
import android.widget.TextView;

import com.syroria.fcumobile.R;
import com.syroria.fcumobile.component.ViewBinder;
import com.syroria.fcumobile.component.ViewHolder;

import java.util.List;

final class MessageListAdapter implements ViewBinder {
    final MessageListActivity activity;

    MessageListAdapter(MessageListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final View bindView(int i, View view, List arraylist) {
        MessageData message = this.activity.messageStore.getMessage(i);
        // Expects the row view's tag to be the MessageViewHolder built by createHolder; any other
        // tag fails the cast.
        MessageViewHolder holder = (MessageViewHolder) view.getTag();
        holder.subjectView.setText(message.getSubject());
        holder.deptView.setText(message.getDept());
        // The date text is the activity's dateLabel prefix followed by the message date.
        holder.dateView.setText(new StringBuilder().append(this.activity.dateLabel).append(message.getDate())
                .toString());
        return view;
    }

    @Override
    public final ViewHolder createHolder(View view) {
        MessageViewHolder holder = new MessageViewHolder(this.activity);
        holder.subjectView = (TextView) view.findViewById(R.id.list_message_subject);
        holder.deptView = (TextView) view.findViewById(R.id.list_message_dept);
        holder.dateView = (TextView) view.findViewById(R.id.list_message_date);
        return holder;
    }
}
