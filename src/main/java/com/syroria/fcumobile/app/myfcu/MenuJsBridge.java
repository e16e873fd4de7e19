/*
 * JavaScript bridge exposed as fms for the menu loader. getKey saves the page's hidden form
 * values, and sendMenuJsonCallback caches the menu JSON with an expiry time and feeds it to the
 * loader.
 */
package com.syroria.fcumobile.app.myfcu;

import android.util.Log;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

import com.syroria.fcumobile.preference.PreferenceKey;

final class MenuJsBridge {
    public static final String interfaceName = "fms";
    final InfoAppsLoader owner;
    
    MenuJsBridge(InfoAppsLoader owner) {
        this.owner = owner;
    }
    
    public final void getKey(String eventValidation, String viewState) {
        owner.prefs.putString(PreferenceKey.EVENTVALIDATION, eventValidation);
        owner.prefs.putString(PreferenceKey.VIEWSTATE, viewState);
        owner.prefs.commit();
    }
    
    public final void sendMenuJsonCallback(String jsonText) {
        try {
            owner.prefs.putString(PreferenceKey.INFO_APPS_LIST, jsonText);
            // cached menu expires after two days
            owner.prefs.putLong(PreferenceKey.INFO_APPS_EXPIRE,
                    new Date().getTime() + owner.expiryMillis);
            owner.prefs.commit();
            // The text and expiry are committed before parsing, so an invalid array still stays in
            // preferences; the exception then skips loading and requestUpdate.
            owner.loadJsonMenu(new JSONArray(jsonText));
            owner.requestUpdate();
            Log.d("TAG", "sendMenuJsonCallback...");
        } catch(JSONException e) {
            e.printStackTrace();
        }
    }
}
