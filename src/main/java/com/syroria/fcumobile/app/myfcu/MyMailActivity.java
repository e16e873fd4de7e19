/*
 * Opens the campus mail page in a browser dialog, with MailLoginAutofill as its page listener. If
 * no NID is set up, it asks the user to go to settings instead. The activity sets no layout of its
 * own.
 */
package com.syroria.fcumobile.app.myfcu;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.syroria.fcumobile.R;
import com.syroria.fcumobile.browser.BrowserDialog;
import com.syroria.fcumobile.browser.BrowserLoader;
import com.syroria.fcumobile.preference.NidPreference;
import com.syroria.fcumobile.preference.PreferenceFactory;
import com.syroria.fcumobile.preference.PreferenceScope;

public class MyMailActivity extends Activity {
	NidPreference nidPref;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		PreferenceFactory prefFactory = new PreferenceFactory(this);
		nidPref = (NidPreference) prefFactory.getPreference(PreferenceScope.NID);
		
		// The method returns right after showing this dialog, so the browser is never set up and
		// the two listeners decide what happens next.
		if (!nidPref.isConfigured()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("請先至\"設定\"驗證NID");
			builder.setPositiveButton("前往設定",
					new OpenSettingsDialogListener(this));
			builder.setNegativeButton("取消", new CloseDialogListener(this));
			builder.show();
			return;
		}

		BrowserDialog dialog = new BrowserDialog("https://mail.campus.example/iphone.html");
		dialog.setTitle(getString(R.string.mymail));

		BrowserLoader loader;
		loader = new BrowserLoader(this, dialog);
		loader.setPageListener(new MailLoginAutofill(this));
		// initialize runs before loadContent, the same order the other browser screens here use.
		loader.initialize();
		loader.loadContent();
	}
}
