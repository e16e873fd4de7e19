/*
 * Opens the study room page for the stored NID in a browser dialog, or asks the user to go to
 * settings when no NID is set up. The NID is upper-cased and appended as the id query parameter,
 * so the NID ab1234 loads the page with id=AB1234. Any exception during setup is printed and
 * leaves the activity open without a page.
 */
package com.syroria.fcumobile.app.myfcu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Configuration;
import android.os.Bundle;

import com.syroria.fcumobile.R;
import com.syroria.fcumobile.browser.BrowserDialog;
import com.syroria.fcumobile.browser.BrowserLoader;
import com.syroria.fcumobile.preference.NidPreference;
import com.syroria.fcumobile.preference.PreferenceFactory;
import com.syroria.fcumobile.preference.PreferenceScope;

public class StudyRoomActivity extends Activity {
	private NidPreference nidPref;
	private BrowserDialog dialog;
	private BrowserLoader loader;

	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		PreferenceFactory prefFactory = new PreferenceFactory(this);
		nidPref = (NidPreference) prefFactory
				.getPreference(PreferenceScope.NID);

		try {
			PreferenceFactory prefFactory2 = new PreferenceFactory(this);
			nidPref = (NidPreference) prefFactory2
					.getPreference(PreferenceScope.NID);

			if (nidPref.isConfigured()) {
				// The NID is appended to the query string as is, apart from upper-casing.
				dialog = new BrowserDialog(
						"http://203.0.113.10/clockin/W5600/study_room.aspx?id="
								+ nidPref.getNid().toUpperCase());
				dialog.setTitle(getString(R.string.study_room));
				loader = new BrowserLoader(this, dialog);
				loader.initialize();
				loader.loadContent();
			} else if (nidPref.isConfigured()) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("限教師才能用");
				builder.setPositiveButton("確定",
						new StudyRoomCloseListener(this));
				builder.show();
				return;
			} else {
				// The settings prompt hands its two buttons to StudyRoomSettingsListener and
				// StudyRoomDismissListener, and the method returns without building a browser.
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("請先至\"設定\"驗證NID");
				builder.setPositiveButton("前往設定",
						new StudyRoomSettingsListener(this));
				builder.setNegativeButton("取消",
						new StudyRoomDismissListener(this));
				builder.show();
				return;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
