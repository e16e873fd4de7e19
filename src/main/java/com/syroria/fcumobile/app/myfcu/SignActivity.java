/*
 * Opens a sign-in page for teacher accounts, sending the account and the current time together in
 * one encoded msg parameter. onCreate first sorts the user into three cases: an NID of six
 * characters, or one equal to teacherIdA, goes on; any other configured NID gets a teachers-only
 * notice; and no NID gets a prompt to go to settings. In the first case it joins NID, timestamp,
 * room and location with a fixed separator key, encrypts the result with ByteEncoder and loads the
 * URL in a browser dialog.
 */
package com.syroria.fcumobile.app.myfcu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Configuration;
import android.os.Bundle;

import com.syroria.fcumobile.R;
import com.syroria.fcumobile.browser.BrowserDialog;
import com.syroria.fcumobile.browser.BrowserLoader;
import com.syroria.fcumobile.crypto.ByteEncoder;
import com.syroria.fcumobile.preference.NidPreference;
import com.syroria.fcumobile.preference.PreferenceFactory;
import com.syroria.fcumobile.preference.PreferenceScope;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SignActivity extends Activity {
	private NidPreference nidPref;
	private ByteEncoder encoder;
	private String teacherIdA = "T00001";
	private String teacherIdB = "T00002";

	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.webbrowser);

		try {
			PreferenceFactory prefFactory = new PreferenceFactory(this);
			nidPref = (NidPreference) prefFactory
					.getPreference(PreferenceScope.NID);
			encoder = new ByteEncoder();

			//判斷是否為教師
			if (nidPref.isConfigured()
					&& (nidPref.getNid().length() == 6 || nidPref.getNid()
							.toUpperCase().equals(teacherIdA))) {
				// pass
			} else if (nidPref.isConfigured()) {
				// A configured NID that is not six characters long and is not teacherIdA lands
				// here, and the method returns without loading a page.
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("訊息");
				builder.setMessage("限教師才能用");
				builder.setPositiveButton("確定", new SignDismissListener(this));
				builder.show();
				return;
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("請先至\"設定\"驗證NID");
				builder.setPositiveButton("前往設定", new SignSettingsListener(this));
				builder.setNegativeButton("取消", new SignCloseListener(this));
				builder.show();

				return;
			}

			Date dNow = new Date();
			// Local time to the second; the page receives it only inside the encoded message.
			SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String _date = ft.format(dNow); 
			String key = "YOUR_SHARED_SECRET";
			String room = "2481";
			String loc = "1";
			String url = "";

			// The key goes between each pair of parts, so the text reads NID, key, timestamp, key,
			// room 2481, key, location 1, with the NID upper-cased.
			String temp = nidPref.getNid().toUpperCase()+key+_date+key+room+key+loc;
			
			// this account signs in under the second ID
			if (nidPref.getNid().toUpperCase().equals(teacherIdA)) {
				temp = teacherIdB+key+_date+key+room+key+loc;
			}
			
			try {
				// The ASCII bytes are encrypted, written as hex and upper-cased before being
				// appended as msg.
				temp = ByteEncoder.toHex(encoder.encrypt(temp.getBytes("US-ASCII")))
						.toUpperCase();

				url = "https://service.campus.example/W3400_Login/RedirectDefault.aspx?msg="
						+ temp;
			} catch (Exception e) {
				e.printStackTrace();
				url = temp;
			}
			BrowserDialog dialog = new BrowserDialog(url);
			dialog.setTitle(getString(R.string.sign));

			BrowserLoader loader;
			loader = new BrowserLoader(this, dialog);
			loader.initialize();
			loader.loadContent();
		} catch (Exception e) { 
			e.printStackTrace();
		}

	}
}
