/*
 * Plain stand-in for the Facebook sign-in and share service, which is not rebuilt here: it signs
 * nobody in and posts nothing, and tells the user so. Only the members the app calls.
 */
package com.syroria.fcumobile.preference;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.syroria.fcumobile.util.ToastHelper;

public final class FacebookAuthorizer extends SettingStore {
	
	FacebookAuthorizer(Context context) {
		super(context, PreferenceScope.FACEBOOK);
	}
	
	public final void authorize(Activity activity) {
		ToastHelper.show(activity, "本版本未提供 Facebook 登入", Toast.LENGTH_SHORT);
	}
	
	public final void share(Activity activity, Bundle params) {
		ToastHelper.show(activity, "本版本未提供 Facebook 分享", Toast.LENGTH_SHORT);
	}
	
	/**
	 * Nothing is started for a result, so there is nothing to finish.
	 */
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
