/*
 * Tells MessageListModel observers the current loading flag and is posted to the UI thread by the
 * loaders. setChanged must come first because Observable notifies only when the changed flag is
 * set.
 */
package com.syroria.fcumobile.app.message;

final class ModelNotifyRunnable implements Runnable {
    final MessageListModel model;

    ModelNotifyRunnable(MessageListModel messagelistmodel) {
        super();
        this.model = messagelistmodel;
    }

    @Override
    public final void run() {
        this.model.setChanged();
        this.model.notifyObservers(Boolean.valueOf(this.model.loading));
        this.model.clearChanged();
    }
}
