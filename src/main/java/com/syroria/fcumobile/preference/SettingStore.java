package com.syroria.fcumobile.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A scope's SharedPreferences. Reads see only committed values; puts wait in the editor until
 * commit.
 */
public abstract class SettingStore {
	
	protected final SharedPreferences preferences;
	
	protected final SharedPreferences.Editor editor;
	
	protected SettingStore(Context context, PreferenceScope scope) {
		preferences = context.getSharedPreferences(scope.name(), Context.MODE_PRIVATE);
		editor = preferences.edit();
	}
	
	public void commit() {
		editor.commit();
	}
	
	/**
	 * Empties the whole scope on the next commit.
	 */
	public void clear() {
		editor.clear();
	}
}
