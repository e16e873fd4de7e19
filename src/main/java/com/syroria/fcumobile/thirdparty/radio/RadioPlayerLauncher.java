/*
 * Checks that a separate radio player app is installed and speaks the same interface version,
 * opens it, or opens its store page. checkVersion reads an int from the metadata of the player's
 * third-party activity and compares it with 2. launchPlayer opens the player through a
 * custom-scheme view intent carrying caller and display parameters. Both launchPlayer and
 * openMarketPage act through the activity given at construction.
 */
package com.syroria.fcumobile.thirdparty.radio;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.util.Log;

import java.net.URLEncoder;

/**
 * 提供「廣播電台」APP的介面。含以下功能：啟動、參數設定、版本管理、啟動APP商店
 */
public final class RadioPlayerLauncher {

	// Package Name of Radio Player App for Android
	private final String radioPlayerPackage = "com.syroria.fcumobile.radioplayer";
	// Full Class Name of Third-Party Service in Radio Player App
	private final String thirdPartyActivity = "com.syroria.fcumobile.radioplayer.ThirdPartyActivity";
	/**
	 * Metadata key on the player's activity holding its interface version.
	 */
	private final String versionMetaKey = "version";
	/**
	 * Custom scheme base; the query string is appended to it.
	 */
	private final String playUriBase = "fcuradio://android/play";

	// Caller Activity
	private Activity activity;
	private final String logTag;

	/**
	 * 需於Fragment或是Activity之中傳入
	 */
	public RadioPlayerLauncher(Activity activity, String logTag) {
		this.activity = activity;
		this.logTag = logTag;
	}

	// check version of "Radio Player" App.
	// return	1  : need to download "Radio Player" App
	//			2  : need to update "Radio Player" App
	//			4  : need to update "This" Library
	//			0  : version matched
	public int checkVersion() {
		// The package is checked first, then the activity. A package without the activity or
		// without metadata reports 2 rather than 1.
		PackageManager pm = activity.getPackageManager();
		try {
			pm.getPackageInfo(radioPlayerPackage, PackageManager.GET_META_DATA);
		} catch (NameNotFoundException e) {
			Log.w(logTag, "Lack of Radio Player App for Android.");
			return 1;
		}

		ComponentName c = new ComponentName(radioPlayerPackage, thirdPartyActivity);
		try {
			ActivityInfo aInfo = pm.getActivityInfo(c, PackageManager.GET_META_DATA);
			if (aInfo.metaData == null) {
				Log.w(logTag, "Application Info meta data of Radio Player is null");
				// Thrown so that missing metadata takes the same catch as a missing activity and
				// returns 2.
				throw new NameNotFoundException();
			}

			// Bundle.getInt returns 0 when the key is absent, so a missing version reads as 0 and
			// yields 2.
			int serviceVer = aInfo.metaData.getInt(versionMetaKey);
			Log.i(logTag, "Radio Player AppLauncher Ver: 2");
			Log.i(logTag, "Radio Player Third-Party Serving Ver: " + serviceVer);
			// For example, 3 returns 4 (this launcher is older), 1 returns 2, and 2 returns 0.
			if (serviceVer > 2) {
				Log.w(logTag, "Need to update this Radio Player AppLauncher for your App.");
				return 4;
			}
			else if (serviceVer < 2) {
				Log.w(logTag, "Need to update Radio Player App to new version.");
				return 2;
			}
			else {
				return 0;
			}
		} catch (NameNotFoundException e) {
			Log.w(logTag, "Need to update Radio Player App. Lack of Third-Party Serving within Radio Player App.");
			return 2;
		}
	}

	// method to launch "Radio Player" APP
	public void launchPlayer(String userID, RadioPlayParams params) {
		StringBuilder sb = new StringBuilder(playUriBase);
		String uriParams = "";

			// Name Of Caller App
			String appName = (String)activity.getApplicationInfo().loadLabel(activity.getPackageManager());
			// Only app_name starts with '?'; each later parameter from appendParam starts with
			// '&'. A label "FCU Mobile" is encoded as "FCU+Mobile".
			StringBuffer sbP = new StringBuffer(String.format("?%s=%s", "app_name", URLEncoder.encode(appName)));
			// user ID
			sbP.append(appendParam("user_id", userID));

			// Without params, only is_customized=false follows the app name and user id.
			if (params == null) {
				sbP.append(appendParam("is_customized", "false"));
				uriParams = sbP.toString();
			}
			else {
				// Colors and alignment go out as decimal ints, so opaque black ARGB becomes
				// -16777216; headerHeight goes out as a float string such as 48.0.
				sbP.append(appendParam("is_customized", "true"))
					.append(appendParam("title", params.title))
					.append(appendParam("t_text_color", params.textColor))
					.append(appendParam("t_text_align", params.textAlign))
					.append(appendParam("h_height", String.valueOf(params.headerHeight)))
					.append(appendParam("h_bg_color", params.headerBgColor))
					.append(appendParam("bg_color", params.bgColor))
					.append(appendParam("info_label_dj", params.infoLabel))
					.append(params.showFavorite == null ? "" : appendParam("info_show_fav",
							(params.showFavorite ? "true" : "false")
						));

				uriParams = sbP.toString();
			}

		sb.append(uriParams);
		
		Uri uri = Uri.parse(sb.toString());
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);

		// If no activity handles the scheme, the failure is only logged.
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Log.w(logTag, "Can not found the radio play serving Activity of Radio Player.");
		}

	}

	// method to open Android Market to get "Radio Player" APP.
	public void openMarketPage() {
		Uri uri = Uri.parse("market://details?id=" + radioPlayerPackage);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// Not caught, so an ActivityNotFoundException reaches the caller when no store app handles
		// market URIs.
		activity.startActivity(intent);
	}

	// method to encode param as parameter
	private static String appendParam(String key, int value) {
		return appendParam(key, String.valueOf(value));
	}

	private static String appendParam(String key, String value) {
		// A null value drops the whole parameter; an empty string still gives "&key=".
		if (value == null) return "";
		return String.format("&%s=%s", key, URLEncoder.encode(value));
	}

}
