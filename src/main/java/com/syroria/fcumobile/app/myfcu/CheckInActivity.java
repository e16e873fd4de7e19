/*
 * Opens the clock-in login page in a BrowserDialog set up without a menu and, when an NID account
 * is configured, has the loader submit it. Without one, a dialog offers to open settings or to
 * close. Any exception in that part is printed and not rethrown, and the activity stays as it is.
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

public class CheckInActivity extends Activity{

	private NidPreference nidPreference;

	@Override
	public void onCreate(final Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		
		BrowserDialog dialog = new BrowserDialog("https://signin.campus.example/clockin/login.aspx");
	    dialog.setTitle(getString(R.string.checkIn));
	    final BrowserLoader loader = new BrowserLoader(this, dialog);
	    loader.initializeWithoutMenu(); // 無loading
		try {
	    	nidPreference = (NidPreference) new PreferenceFactory(this).getPreference(PreferenceScope.NID);
		    // Login is attempted only with a configured NID; the two dialog buttons are handled by
		    // listeners that receive this activity.
		    if(nidPreference.isConfigured()) {
		        loader.loginCheckin();	// 送出帳號密碼, 比對檢查
		    } else {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);  
				alertDialog.setMessage("請先至\"設定\"驗證NID");
				// 前往設定頁
		    	alertDialog.setPositiveButton(
		    			"前往設定", new OpenSettingsListener(this));
				//關閉
		    	alertDialog.setNegativeButton(
		    			"取消", new FinishActivityListener(this));
		    	alertDialog.show();
            }
		} catch (Exception e) {
		    e.printStackTrace();
		}
	}
}
