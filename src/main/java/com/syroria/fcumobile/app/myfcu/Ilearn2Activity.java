/*
 * Opens the iLearn 2.0 single sign-on page in a BrowserDialog and, if an NID account is
 * configured, has the loader log in with it. Otherwise a dialog asks the user to verify the NID in
 * settings, with one button opening settings and one closing the activity. Any exception while
 * reading the preference or logging in is printed and not rethrown.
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

public class Ilearn2Activity extends Activity{

	

	private NidPreference nidPreference;

	@Override
	public void onCreate(final Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		
		BrowserDialog dialog = new BrowserDialog("https://ilearn2.campus.example/apps/apps_sso.php");
		dialog.setTitle(getString(R.string.ilearn2));
		BrowserLoader loader = new BrowserLoader(this, dialog);
		// initialize() is called before the NID check, whichever branch follows.
		loader.initialize();
		try {
			nidPreference = (NidPreference) new PreferenceFactory(this).getPreference(PreferenceScope.NID);//取出nid
		    if(nidPreference.isConfigured()) {
		        loader.loginIlearn2();
		    } else {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);  
				alertDialog.setMessage("請先至\"設定\"驗證NID");
				// 前往設定頁
				alertDialog.setPositiveButton(
		    			"前往設定", new Ilearn2SettingsClickListener(this));
				//關閉
		    	alertDialog.setNegativeButton(
		    			"取消", new Ilearn2FinishClickListener(this));
		    
		    	alertDialog.show();
		    }
		} catch (Exception e) {
		    e.printStackTrace();
		}
	}
}
