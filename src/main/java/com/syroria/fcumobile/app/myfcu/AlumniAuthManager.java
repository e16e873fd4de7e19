/*
 * Runs alumni authentication off the UI thread and reports results to observers. authenticate
 * starts a worker thread with a SubmitRunnable, and postResult hands a message to a
 * NotifyStringTask run on the activity's UI thread. Preferences come from the alumni scope, and
 * the URL builder is bound to the alumni auth endpoint.
 */
package com.syroria.fcumobile.app.myfcu;

import android.app.Activity;

import java.util.Observable;

import com.syroria.fcumobile.component.ApiEndpoint;
import com.syroria.fcumobile.component.ApiUrlBuilder;
import com.syroria.fcumobile.preference.NidPreference;
import com.syroria.fcumobile.preference.PreferenceFactory;
import com.syroria.fcumobile.preference.PreferenceScope;

public final class AlumniAuthManager extends Observable {
    Activity activity;
    NidPreference alumniPrefs;
    ApiUrlBuilder authenticator;

    public AlumniAuthManager(Activity activity) {
        this.activity = activity;
        alumniPrefs = (NidPreference) (new PreferenceFactory(activity))
                .getPreference(PreferenceScope.ALUMNI);
        authenticator = new ApiUrlBuilder(ApiEndpoint.AlumniAuth);
    }

    // 讓同一套件的通知工作可以呼叫
    @Override
    protected synchronized void setChanged() {
        super.setChanged();
    }

    @Override
    protected synchronized void clearChanged() {
        super.clearChanged();
    }

    void postResult(String message) {
        // runOnUiThread runs the task at once when called on the UI thread; from any other thread
        // it queues the task for the UI thread.
        activity.runOnUiThread(new NotifyStringTask(this, message));
    }

    public final void authenticate(String guestId) {
        new Thread(new SubmitRunnable(this, guestId)).start();
    }

    public final boolean isAlumniConfigured() {
        return alumniPrefs.isConfigured();
    }
}
