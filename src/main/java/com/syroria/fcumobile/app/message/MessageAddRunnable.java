package com.syroria.fcumobile.app.message;

import java.util.ArrayList;

/**
 * Adds a loaded page to the model's list and notifies, both on the UI thread, so the list view
 * never sees its items change without a notice.
 */
final class MessageAddRunnable implements Runnable {
    final MessageListModel model;
    private final ArrayList page;

    MessageAddRunnable(MessageListModel messagelistmodel, ArrayList page) {
        super();
        this.model = messagelistmodel;
        this.page = page;
    }

    @Override
    public final void run() {
        this.model.messages.addAll(this.page);
        this.model.notifyRunnable.run();
    }
}
