/*
 * Delivers one message to the course model's observers; setChanged must come first because
 * notifyObservers does nothing while the changed flag is clear.
 */
package com.syroria.fcumobile.app.myfcu;

final class ObserverNotifier implements Runnable {
    private final String message;
    final MyCourseModel owner;

    ObserverNotifier(MyCourseModel owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void run() {
        this.owner.setChanged();
        this.owner.notifyObservers(this.message);
        this.owner.clearChanged();
    }
}
