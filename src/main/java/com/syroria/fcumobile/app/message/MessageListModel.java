/*
 * Holds the message list state shared by the list screen and its loader runnables: the loaded
 * messages, the paging offset, the date window, the list type, the status flags and the favorites
 * map. startLoad runs MessageFetchRunnable or FavoriteLoadRunnable on a new thread. These write
 * loading, allLoaded, loadFailed and noFavorites here and post results back to the UI thread, and
 * ModelNotifyRunnable tells observers about loading changes. Favorites live in memory as a JSON
 * object keyed by message id and reach preferences only through saveFavorites.
 */
package com.syroria.fcumobile.app.message;

import android.app.Activity;

import com.syroria.fcumobile.preference.CommonPreferenceKey;
import com.syroria.fcumobile.preference.PreferenceFactory;
import com.syroria.fcumobile.preference.PreferenceScope;
import com.syroria.fcumobile.preference.PreferenceStore;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public final class MessageListModel extends Observable {
	/**
	 * Shared by every model; the favorites loader uses it to sort newest first.
	 */
	static Comparator dateComparator;
    /**
     * Maps each message id to that message's JSON text, so FavoriteLoadRunnable can rebuild a
     * MessageData from the value alone.
     */
    JSONObject favorites;
    MessageType listType;
    boolean loading;
    Date startDate;
    Date endDate;
    private Runnable favoritesRunnable;
    private Runnable loadRunnable;
    /**
     * Start position of the next server page, moved by advanceOffset.
     */
    int offset;
    private final int pageSize;
    private PreferenceStore preferences;
    /**
     * Messages shown so far; MessageFetchRunnable compares their count with the server total to
     * detect the last page.
     */
    ArrayList messages;
    MessageRequestBuilder queryBuilder;
    private final int refreshCode;
    boolean allLoaded;
    boolean noFavorites;
    Runnable notifyRunnable;
    boolean loadFailed;
    Activity activity;

    static {
        MessageListModel.dateComparator = new MessageDateComparator();
    }

    public MessageListModel(Activity activity) {
        this.pageSize = 10;
        this.refreshCode = 3;
        this.loadRunnable = new MessageFetchRunnable(this);
        this.favoritesRunnable = new FavoriteLoadRunnable(this);
        this.notifyRunnable = new ModelNotifyRunnable(this);
        this.activity = activity;
        this.messages = new ArrayList();
        this.queryBuilder = new MessageRequestBuilder();
        this.preferences = (PreferenceStore) new PreferenceFactory(activity).getPreference(PreferenceScope.COMMON);
        // Favorites are read before any load so that isFavorite works from the start; a missing or
        // unparsable value yields an empty object.
        this.loadFavorites();
        this.noFavorites = false;
        this.offset = 0;
        Calendar calendar = Calendar.getInstance();
        this.endDate = calendar.getTime();
        // Messages of the last three months
        calendar.add(Calendar.MONTH, -3);
        this.startDate = calendar.getTime();
    }

    /**
     * Adds the given messages to the list that this(activity) created; every element must be a
     * MessageData, or the cast throws.
     */
    public MessageListModel(Activity activity, ArrayList arraylist) {
        this(activity);
        Iterator iterator = arraylist.iterator();
        while(iterator.hasNext()) {
            this.messages.add((MessageData) iterator.next());
        }
    }

    // Lets ModelNotifyRunnable in this package call them
    @Override
    protected synchronized void setChanged() {
        super.setChanged();
    }

    @Override
    protected synchronized void clearChanged() {
        super.clearChanged();
    }

    private void loadFavorites() {
        try {
            String json = this.preferences.getString(CommonPreferenceKey.FAVO_MESSAGE);
            if(json == null) {
                // Throwing the same exception type as a parse failure sends both cases to one
                // fallback.
                throw new JSONException("Not save any favorite message yet. Build empty JSONObject.");
            }

            this.favorites = new JSONObject(json);
        }
        catch(JSONException e) {
            this.favorites = new JSONObject();
        }
    }

    public final MessageData getMessage(int index) {
        return (MessageData) this.messages.get(index);
    }

    public final void clear() {
        this.messages.clear();
        // Reloading from preferences drops any favorite changes that were not saved.
        this.loadFavorites();
        this.allLoaded = false;
    }

    public final void setListType(MessageType messagetype) {
        this.listType = messagetype;
    }

    public final boolean isFavorite(MessageData messagedata) {
        return this.favorites.has(messagedata.getId());
    }

    public final ArrayList getMessages() {
        return this.messages;
    }

    /**
     * 1 moves to the next page (offset 0 becomes 10, then 20), 3 goes back to the start, and any
     * other code leaves the offset unchanged.
     */
    public final void advanceOffset(int refreshCode) {
        switch(refreshCode) {
            case 1: {
                this.offset += this.pageSize;
                break;
            }
            case 3: {
                this.offset = 0;
                break;
            }
        }
    }

    public final void addFavorite(MessageData messagedata) throws JSONException {
        // Stores the message as a JSON string rather than a nested object, the form
        // FavoriteLoadRunnable parses back. Putting the same id again replaces the earlier entry.
        this.favorites.put(messagedata.getId(), messagedata.toJson().toString());
    }

    /**
     * Writes the whole favorites map as one string and commits it; addFavorite and removeFavorite
     * change memory only until this runs.
     */
    public final void saveFavorites() {
        this.preferences.putString(CommonPreferenceKey.FAVO_MESSAGE, this.favorites.toString());
        this.preferences.commit();
    }

    public final void removeFavorite(MessageData messagedata) {
        this.favorites.remove(messagedata.getId());
    }

    public final void startLoad() {
        // Any other type, including an unset one, goes to the server fetch. Each call starts a new
        // thread running the same runnable object.
        if(this.listType == MessageType.FAVO_MESSAGE) {
            new Thread(this.favoritesRunnable).start();
        }
        else {
            new Thread(this.loadRunnable).start();
        }
    }

    public final boolean isLoading() {
        return this.loading;
    }

    public final boolean isAllLoaded() {
        return this.allLoaded;
    }

    public final boolean isLoadFailed() {
        return this.loadFailed;
    }

    public final boolean isNoFavorites() {
        return this.noFavorites;
    }
}
