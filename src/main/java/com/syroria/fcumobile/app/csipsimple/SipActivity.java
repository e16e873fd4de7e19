/*
 * Screen for the campus SIP extension, which works through a separate SIP app reached by package
 * name, intents, broadcasts and its content provider. onCreate first checks that app's version.
 * When it is missing or outdated, a dialog offers the store page or closes the screen. Otherwise
 * onCreate starts the SIP service, takes the first stored account, registers a receiver for
 * registration changes and shows the current state. profileId links the steps: it is read from the
 * provider or set when registerSipProfile inserts an account, and it is used by the receiver and
 * the logout listener.
 */
package com.syroria.fcumobile.app.csipsimple;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import com.syroria.csipsimple.api.SipProfile;
import com.syroria.csipsimple.api.SipSettingsHelper;
import com.syroria.fcumobile.R;
import com.syroria.fcumobile.common.ActivityViews;
import com.syroria.fcumobile.component.base.BaseActivity;
import com.syroria.fcumobile.preference.NidPreference;
import com.syroria.fcumobile.preference.PreferenceFactory;
import com.syroria.fcumobile.preference.PreferenceScope;

public class SipActivity extends BaseActivity {

	private final String tag = "test";
	/**
	 * These codes are both return values of checkSipAppVersion and dialog ids for showDialog and
	 * onCreateDialog.
	 */
	private final int notInstalledCode = 1;
	private final int updateNeededCode = 2;
	private final String sipPackageName = "com.syroria.csipsimple";
	private SipBroadcastReceiver receiver;
	private NidPreference preferences;
	/**
	 * -1 means no account is known, so registerSipProfile inserts a new one instead of updating.
	 */
	long profileId = -1;

	/**
	 * Returns 0 when the SIP app is installed with version 1, 1 when it is not installed, 2 when
	 * its version code is 0 or less, and 4 when it is newer than 1. onCreate serves 4 as it does 0.
	 */
	private int checkSipAppVersion() {
		final PackageManager packageManager = getPackageManager();
		int retVal = 0;
		try {
			final PackageInfo packageInfo = packageManager.getPackageInfo(
					sipPackageName, 0);
			final int sipVersion = packageInfo.versionCode;
			final int supportedVersion = 1;
			Log.i(tag, "Sip AppLauncher Ver: " + supportedVersion);
			Log.i(tag, "Sip Third-Party Serving Ver: " + sipVersion);
			if (sipVersion > supportedVersion) {
				Log.w(tag,
						"Need to update this Radio Player AppLauncher for your App.");
				retVal = 4;
			} else if (sipVersion <= 0) {
				retVal = updateNeededCode;
				Log.w(tag, "Need to update Radio Player App to new version.");
			}
		} catch (final PackageManager.NameNotFoundException e) {
			Log.w(tag, "Lack of mcampus_SIP App for Android.");
			retVal = notInstalledCode;
		}
		return retVal;
	}

	private AlertDialog.Builder createDialogBuilder() {
		// Both dialogs share these buttons: confirm opens the store page and finishes, cancel only
		// finishes.
		return (new AlertDialog.Builder(this)
				.setCancelable(true)
				.setPositiveButton(
						"好",
						new SipInstallDialogListener(this))
				.setNegativeButton("取消", new SipDialogCancelListener(this)));
	}

	public final void openMarketPage() {
		final Uri uri = Uri.parse("market://details?id="
				+ sipPackageName);
		final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		this.startActivity(intent);
	}

	public final void registerSipProfile() {
		if (preferences.isConfigured()) {
			final String userName = preferences.getNid();
			final String password = preferences.getPassword();
			String baseNid = userName + "@sip.campus.example";
			final String[] addressParts = baseNid.split("@");

			final SipProfile acc = new SipProfile();
			acc.displayName = "行動校園網路分機-" + userName;
			acc.id = profileId;
			acc.accId = ("<sip:" + baseNid + ">");
			acc.regUri = ("sip:" + addressParts[1]);
			acc.realm = "*";
			acc.username = addressParts[0];
			acc.password = password;
			acc.proxies = new String[] { "sip:" + addressParts[1] };
			ContentValues cv = acc.toContentValues();
			// With a known id the stored account is overwritten in place; otherwise the new row's
			// id is kept for later updates and logout.
			if (profileId != -1) {
				getContentResolver().update(
						ContentUris.withAppendedId(SipProfile.ACCOUNT_ID_URI_BASE, profileId),
						cv, null, null);
			} else {
				Uri uri = getContentResolver().insert(SipProfile.ACCOUNT_URI, cv);
				if (uri != null) {
					profileId = ContentUris.parseId(uri);
				}
			}
		} else {
			Toast.makeText(getApplicationContext(),
					"請至『設定』設定網路分機帳號。", Toast.LENGTH_LONG).show();
		}
	}

	public final void openDialer() {
		Intent intent = new Intent("com.syroria.csipsimple.phone.action.DIALER");
		startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.campus_sip);
		ActivityViews.setHeaderTitle(this,
				getResources().getString(R.string.campus_sip));
		switch (checkSipAppVersion()) {
		case notInstalledCode:
			Log.d(tag, "NOT INSTALL!");
			showDialog(notInstalledCode);
			break;
		case updateNeededCode:
			showDialog(updateNeededCode);
			Log.d(tag, "not update sip");
			break;
		case 4:
		case 0:
			Log.d(tag, "INSTALLED!");
			Intent sipService = new Intent("com.syroria.csipsimple.service.SipService");
			// Names the SIP app, so the intent is explicit as service intents must be.
			sipService.setPackage(sipPackageName);
			startService(sipService);
			preferences = (NidPreference) (new PreferenceFactory(this))
					.getPreference(PreferenceScope.SIP);

			SharedPreferences sharedPreferences = PreferenceManager
					.getDefaultSharedPreferences(this);
			boolean alreadySetUp = sharedPreferences.getBoolean(
					"sample_already_setup", false);
			// Until sample_already_setup is stored as true, each start sets the SIP app's log
			// level to 4 again.
			if (!alreadySetUp) {
				SipSettingsHelper.setPreference(this, "log_level", "4");
			}
			// Accounts are sorted by priority and only the first row's id is taken; with no rows
			// profileId stays -1.
			Cursor cursor = getContentResolver().query(SipProfile.ACCOUNT_URI,
					new String[] { "id", "acc_id", "reg_uri" }, null, null,
					"priority ASC");
			if (cursor != null) {
				try {
					if (cursor.moveToFirst()) {
						SipProfile p = new SipProfile(cursor);
						profileId = p.id;
					}
				} catch (Exception e) {
					Log.e("SampleCSipSimpleAppActivity",
							"Some problem occured while accessing cursor", e);
				} finally {
					cursor.close();
				}
			}
			IntentFilter filter = new IntentFilter(
					"com.syroria.csipsimple.service.REGISTRATION_CHANGED");
			receiver = new SipBroadcastReceiver(this);
			// Stays registered until onDestroy, so later registration changes keep updating the
			// label and buttons.
			registerReceiver(receiver, filter);
			String lastState = receiver.resolveState(profileId);
			receiver.showState(lastState);
			// Only an offline result triggers automatic registration; an unconfigured nid yields
			// the unset state and skips it.
			if (lastState.equals(SipBroadcastReceiver.stateOffline)) {
				registerSipProfile();
			}
			Button startBtn = (Button) findViewById(R.id.start_btn);
			startBtn.setOnClickListener(new SipStartClickListener(this));
			Button loginBtn = (Button) findViewById(R.id.sip_login);
			loginBtn.setOnClickListener(new SipLoginClickListener(this));
			Button logoutBtn = (Button) findViewById(R.id.sip_logout);
			logoutBtn.setOnClickListener(new SipLogoutClickListener(this));
			break;
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		case notInstalledCode:
			dialog = createDialogBuilder()
					.setTitle("需要安裝額外的應用程式")
					.setMessage("使用本功能需安裝『行動校園之網路分機』，是否前往 Google Play 檢視該應用程式？")
					.create();
			break;
		case updateNeededCode:
			Log.d(tag, "enter1");
			dialog = createDialogBuilder()
					.setTitle("需要更新應用程式")
					.setMessage(
							"是否前往 Google Play 更新『行動校園之網路分機』？")
					.create();
			break;
		default:
			dialog = super.onCreateDialog(id);
		}
		return dialog;

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The receiver exists only on the installed path, so screens that showed a dialog have
		// nothing to unregister.
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}
}
