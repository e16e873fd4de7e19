/*
 * Fetches one page of campus messages on a worker thread and posts it to the list with
 * MessageAddRunnable. The query is built from the model's offset, date range and list type. The
 * response must be HTTP 200 and carry status success. The run updates allLoaded and loadFailed on
 * the shared model, and the loading flag is announced before the request and cleared in finally.
 */
package com.syroria.fcumobile.app.message;

import android.util.Log;

import com.syroria.fcumobile.net.UrlConnectionRequest;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class MessageFetchRunnable implements Runnable {
    final MessageListModel model;

    MessageFetchRunnable(MessageListModel messagelistmodel) {
        super();
        this.model = messagelistmodel;
    }

    @Override
    public final void run() {
        ArrayList page = new ArrayList();
        try {
            this.model.loading = true;
            this.model.activity.runOnUiThread(this.model.notifyRunnable);
            // Cleared up front, so a failed request leaves paging open for a retry.
            this.model.allLoaded = false;
            this.model.queryBuilder.reset().offset(this.model.offset).setDefaultLimit()
                    .startDate(this.model.startDate).endDate(this.model.endDate)
                    .type(this.model.listType);
            String url = this.model.queryBuilder.buildUrl();
            UrlConnectionRequest request = new UrlConnectionRequest(url, 1);
            request.execute();
            if(request.getStatusCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("can not get campus message");
            }

            String body = request.getResponseBody();
            JSONObject response = new JSONObject(body);
            // compareTo returns 0 only for an exact match, so any other status, even one differing
            // only in case, is a failure.
            if(response.getString("status").compareTo("success") != 0) {
                throw new Exception("API return status not equal \'success\'");
            }

            JSONArray data = response.getJSONArray("data");
            for(int i = 0; i < data.length(); ++i) {
                page.add(new MessageData(data.getJSONObject(i)));
            }

            // Counts the messages already held plus this page; e.g. 20 held and 10 new with total
            // 30 ends paging, while a total of 31 leaves it open.
            if(this.model.messages.size() + page.size() >= response.getInt("total")) {
                this.model.allLoaded = true;
            }

            this.model.loadFailed = false;
        }
        catch(Exception e) {
            Log.e("CampusApp", "loadMessage Exception: " + e);
            this.model.loadFailed = true;
        }
        finally {
            this.model.loading = false;
            // The page is posted even on failure, empty or partly filled, so the UI always
            // receives the result.
            this.model.activity.runOnUiThread(new MessageAddRunnable(this.model, page));
        }
    }
}
