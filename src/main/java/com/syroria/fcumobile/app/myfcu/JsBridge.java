package com.syroria.fcumobile.app.myfcu;

import com.syroria.fcumobile.preference.PreferenceKey;

final class JsBridge {

    public static final String interfaceName = "fms";
    final CareModel model;

    JsBridge(final CareModel model) {
        this.model = model;
    }

    /**
     * Called from page script; stores the form keys that CareLoginTask posts on its next direct
     * login.
     */
    public final void getKey(final String eventvalidation, final String viewstate) {
        this.model.prefs.putString(PreferenceKey.EVENTVALIDATION, eventvalidation);
        this.model.prefs.putString(PreferenceKey.VIEWSTATE, viewstate);
        this.model.prefs.commit();
    }
}
