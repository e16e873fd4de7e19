/*
 * Loads saved favorite messages on a worker thread. Each stored JSON string is parsed into a
 * MessageData, the page is sorted newest first, and the result is posted back with
 * MessageAddRunnable. The model's loading flag is raised and announced before the work and cleared
 * in finally, so the UI sees a start and an end on both success and failure.
 */
package com.syroria.fcumobile.app.message;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

final class FavoriteLoadRunnable implements Runnable {
    final MessageListModel model;

    FavoriteLoadRunnable(MessageListModel messagelistmodel) {
        super();
        this.model = messagelistmodel;
    }

    @Override
    public final void run() {
        ArrayList page = new ArrayList();
        try {
            this.model.loading = true;
            this.model.activity.runOnUiThread(this.model.notifyRunnable);
            JSONArray names = this.model.favorites.names();
            // No favorites saved
            if(names == null) {
                // Empty favorites make names() return null; throwing sends this case to the catch,
                // which sets both loadFailed and noFavorites.
                throw new Exception();
            }

            for(int i = 0; i < names.length(); ++i) {
                String json = this.model.favorites.getString(names.getString(i));
                MessageData message = new MessageData(new JSONObject(json));
                page.add(message);
            }

            Collections.sort(page, MessageListModel.dateComparator);
            // Favorites come in a single batch, so there is never a next page to load.
            this.model.allLoaded = true;
            this.model.noFavorites = false;
        }
        catch(Exception e) {
            Log.e("CampusApp", "loadMessage Exception: " + e);
            this.model.loadFailed = true;
            this.model.noFavorites = true;
        }
        finally {
            this.model.loading = false;
            // On failure the page is empty, or holds only the items parsed before the error,
            // unsorted.
            this.model.activity.runOnUiThread(new MessageAddRunnable(this.model, page));
        }
    }
}
