/*
 * Posted to the UI thread by CareModel.notifyStatus, it hands its message string to every observer
 * of the model.
 */
package com.syroria.fcumobile.app.myfcu;

final class CareStatusNotifier implements Runnable {

    final CareModel model;

    private final String message;

    CareStatusNotifier(final CareModel model, final String message) {
        this.model = model;
        this.message = message;
    }

    @Override
    public final void run() {
        // 發送更新訊息
        this.model.setChanged();
        this.model.notifyObservers(this.message);
        this.model.clearChanged();
    }
}
