/*
 * JavaScript bridge exposed under the name fms. The login page script calls getKey with the page's
 * two hidden form values, which are saved and committed to preferences for the login tasks to
 * post.
 */
package com.syroria.fcumobile.app.myfcu;

import com.syroria.fcumobile.preference.PreferenceKey;

final class InfoJsBridge {
    public static final String interfaceName = "fms";
    final MyCourseModel owner;

    InfoJsBridge(MyCourseModel owner) {
        this.owner = owner;
    }

    public final void getKey(String eventValidation, String viewState) {
        this.owner.preferences.putString(PreferenceKey.EVENTVALIDATION, eventValidation);
        this.owner.preferences.putString(PreferenceKey.VIEWSTATE, viewState);
        this.owner.preferences.commit();
    }
}
