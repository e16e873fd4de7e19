/*
 * Reads and writes the COMMON scope by CommonPreferenceKey, storing each value under the key's
 * enum name; puts stay in the inherited editor until commit.
 */
package com.syroria.fcumobile.preference;

import android.content.Context;

/**
 * The COMMON scope. A null string put removes the value.
 */
public final class PreferenceStore extends SettingStore {
	
	PreferenceStore(Context context) {
		super(context, PreferenceScope.COMMON);
	}
	
	/**
	 * An absent key reads as null.
	 */
	public final String getString(CommonPreferenceKey key) {
		return preferences.getString(key.name(), null);
	}
	
	public final void putString(CommonPreferenceKey key, String value) {
		editor.putString(key.name(), value);
	}
	
	/**
	 * An absent key reads as 0, so a stored 0 and no value look the same.
	 */
	public final int getInt(CommonPreferenceKey key) {
		return preferences.getInt(key.name(), 0);
	}
	
	public final void putInt(CommonPreferenceKey key, int value) {
		editor.putInt(key.name(), value);
	}
}
