/*
 * Maps the SIP app's stored account status to one of six display strings and mirrors it in the
 * screen's state label and buttons. resolveState queries the provider for one account, then checks
 * configuration, activity, stack id, registration URI and SIP status code in that order. showState
 * enables either login or logout and start, and opens the dialer when online. onReceive reruns
 * both for the account id carried by each registration-change broadcast.
 */
package com.syroria.fcumobile.app.csipsimple;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import com.syroria.csipsimple.api.SipProfile;
import com.syroria.csipsimple.api.SipProfileState;
import com.syroria.fcumobile.R;
import com.syroria.fcumobile.preference.NidPreference;
import com.syroria.fcumobile.preference.PreferenceFactory;
import com.syroria.fcumobile.preference.PreferenceScope;

public class SipBroadcastReceiver extends BroadcastReceiver {

	public static String stateUnset = "尚未設定帳戶";
	public static String stateOnline = "在線";
	public static String stateOffline = "離線";
	public static String stateLoggingIn = "登入中";
	public static String stateAuthError = "驗證錯誤-可能是帳密輸入有誤";
	public static String stateAuthFailed = "驗證失敗";
	TextView stateView;
	private Activity activity;
	private boolean received;
	private String lastState = null;

	public SipBroadcastReceiver(Activity activity) {
		this.activity = activity;
		// Needs the activity's content view already set, or this lookup finds no label.
		stateView = (TextView) activity.findViewById(R.id.sip_state);
		received = false;
	}

	public final String resolveState(Long profileId) {
		String result;
		Cursor cursor = null;
		SipProfileState acc = null;
		boolean error = false;
		try {
			cursor = activity.getContentResolver().query(
					ContentUris.withAppendedId(SipProfile.ACCOUNT_STATUS_ID_URI_BASE, profileId),
					null, null, null, null);
		} catch (Exception e) {
			// A thrown query leaves cursor null and acc null, so the result falls through to
			// offline or unset.
			error = true;
		}

		if (cursor != null) {
			try {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					acc = new SipProfileState(cursor);
				}
			} catch (Exception e) {
				Log.e("test", "Error on looping over sip profiles states", e);
			} finally {
				cursor.close();
			}
		}
		NidPreference preferences = (NidPreference) (new PreferenceFactory(
				activity)).getPreference(PreferenceScope.SIP);
		// Missing credentials take precedence over any provider state.
		if (!preferences.isConfigured()) {
			result = stateUnset;
		} else if ((acc != null) && (acc.isActive()) && (!error)) {
			// A negative stack id means the account is not live in the SIP stack: added but
			// rejected counts as auth failed, not yet added as logging in.
			if (acc.getStackId() < 0) {
				if (acc.isAddedToStack()) {
					result = stateAuthFailed;
				} else {
					result = stateLoggingIn;
				}
			} else if (TextUtils.isEmpty(acc.getRegUri())) {
				result = stateOnline;
			} else {
				if (acc.isAddedToStack()) {
					int code = acc.getStatusCode();
					// Example: 200 with expires 3600 is online, 200 with expires 0 is offline; -1,
					// 100 and 183 mean the attempt is still running; any other code, such as 401
					// or 403, is an auth error.
					if (code == 200) {
						if (acc.getExpires() > 0) {
							result = stateOnline;
						} else {
							result = stateOffline;
						}
					} else if (code == -1) {
						result = stateLoggingIn;
					} else if ((code == 183) || (code == 100)) {
						result = stateLoggingIn;
					} else {
						result = stateAuthError;
					}
				} else {
					result = stateOffline;
				}
			}
		} else {
			result = stateOffline;
		}
		return result;
	}

	public final void showState(String state) {
		stateView.setText(activity.getResources().getString(
				R.string.sip_login_state)
				+ ":" + state);
		// The activity must be a SipActivity for the cast below, and each online state shown opens
		// the dialer again.
		if (state.equals(stateOnline)) {
			((Button) activity.findViewById(R.id.sip_login)).setEnabled(false);
			((Button) activity.findViewById(R.id.sip_logout)).setEnabled(true);
			((Button) activity.findViewById(R.id.start_btn)).setEnabled(true);
			((SipActivity) activity).openDialer();
		} else {
			((Button) activity.findViewById(R.id.sip_login)).setEnabled(true);
			((Button) activity.findViewById(R.id.sip_logout)).setEnabled(false);
			((Button) activity.findViewById(R.id.start_btn)).setEnabled(false);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A broadcast without an id extra is resolved for -1.
		long accountId = intent.getLongExtra("id", -1);
		String state = resolveState(accountId);
		lastState = state;
		received = true;
		showState(lastState);
	}
}
