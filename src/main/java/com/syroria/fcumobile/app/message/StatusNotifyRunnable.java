/*
 * Delivers one status string to AppsLoginModel observers, posted to the UI thread by notifyStatus.
 * The changed flag is set first because Observable skips notification otherwise, and it is cleared
 * afterwards.
 */
package com.syroria.fcumobile.app.message;

final class StatusNotifyRunnable implements Runnable {
    final AppsLoginModel model;
    private final String message;

    StatusNotifyRunnable(AppsLoginModel appslogin_model, String message) {
        super();
        this.model = appslogin_model;
        this.message = message;
    }

    @Override
    public final void run() {
        this.model.setChanged();
        this.model.notifyObservers(this.message);
        this.model.clearChanged();
    }
}
