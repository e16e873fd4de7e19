/*
 * Opens the tuition login page in a BrowserDialog, logs in with the stored NID when one is
 * configured, and raises the screen brightness to the maximum while the activity is in the
 * foreground. onCreate reads the current system brightness into originalBrightness before the
 * first onResume writes 255, and onPause and onDestroy write the saved value back. Without a
 * configured NID, a dialog offers to open settings or to close.
 */
package com.syroria.fcumobile.app.myfcu;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import com.syroria.fcumobile.R;
import com.syroria.fcumobile.browser.BrowserDialog;
import com.syroria.fcumobile.browser.BrowserLoader;
import com.syroria.fcumobile.preference.NidPreference;
import com.syroria.fcumobile.preference.PreferenceFactory;
import com.syroria.fcumobile.preference.PreferenceScope;

public class ECounterActivity extends Activity{

	private NidPreference nidPreference;
	/**
	 * Holds the brightness read in onCreate; if that read throws, the field keeps its default 0,
	 * and 0 is the value written back.
	 */
	private int originalBrightness;
	private void restoreBrightness(){
		try {// 還原亮度
			Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, originalBrightness);
			Log.d("TAG", "調整回原始亮度 : " + originalBrightness);
		} catch (Exception e1) {
 			e1.printStackTrace();
 		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		
		BrowserDialog dialog = new BrowserDialog("https://service202-sds.campus.example/tuition/login.aspx");
	    dialog.setTitle(getString(R.string.e_counter));
	    final BrowserLoader loader = new BrowserLoader(this, dialog);
	    loader.initialize();
		try {
			// Read here because onCreate runs before the first onResume, which overwrites this
			// setting.
			originalBrightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);	// 記錄原始亮度
			Log.d("TAG", "目前亮度 : " + originalBrightness);
		} catch (Settings.SettingNotFoundException e1) {
			e1.printStackTrace();
		}
		try {
	    	nidPreference = (NidPreference) new PreferenceFactory(this).getPreference(PreferenceScope.NID);
		    if(nidPreference.isConfigured()) {
		        loader.loginEcounter();	// 送出帳號密碼, 比對檢查
		    } else {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);  
				alertDialog.setMessage("請先至\"設定\"驗證NID");
				// 前往設定頁
		    	alertDialog.setPositiveButton(
		    			"前往設定", new ECounterSettingsListener(this));
				//關閉
		    	alertDialog.setNegativeButton(
		    			"取消", new ECounterCloseListener(this));
		    	alertDialog.show();
            }
		} catch (Exception e) {
		    e.printStackTrace();
		}
	}
	
	
	@Override
	public void onDestroy() {
		restoreBrightness();
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
		// Restoring on each pause gives the user's brightness back whenever another screen takes
		// the foreground; onResume raises it again on return.
		restoreBrightness();
		super.onPause();
	}
	@Override
	public void onResume() {
		try {// 調整至最大亮度
			// 255 is the top of the system brightness range of 0 to 255; any failure to write the
			// setting is only printed.
			Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
			Log.d("TAG", "調整後亮度 : " + 255);
		} catch (Exception e1) {
 			e1.printStackTrace();
 		}
 		super.onResume();
	}
	
}
