/*
 * Plain stand-in for the Twitter sign-in and share service, which is not rebuilt here: it signs
 * nobody in and posts nothing, and tells the user so. Only the members the app calls.
 */
package com.syroria.fcumobile.preference;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.syroria.fcumobile.util.ToastHelper;

public final class TwitterAuthorizer extends SettingStore {
	
	TwitterAuthorizer(Context context) {
		super(context, PreferenceScope.TWITTER);
	}
	
	/**
	 * 2 = not signed in, which is always the case here.
	 */
	public final int getState() {
		return 2;
	}
	
	public final void authorize(Activity activity, Bundle params) {
		ToastHelper.show(activity, "本版本未提供 Twitter 登入", Toast.LENGTH_SHORT);
	}
	
	/**
	 * Reached only for a state other than 2, which never occurs here.
	 */
	public final void handleState(int state) {
	}
	
	public final void share(Activity activity, Bundle params) {
		ToastHelper.show(activity, "本版本未提供 Twitter 分享", Toast.LENGTH_SHORT);
	}
}
