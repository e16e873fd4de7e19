/*
 * Checks whether the package named by citrixPackageName is installed and recent enough, then
 * either launches it and finishes, or shows a dialog offering its store page. checkCitrixInstalled
 * returns a status code, onCreate switches on it, and showDialog makes the platform call
 * onCreateDialog with the matching dialog id. Both dialogs share one builder whose buttons either
 * open the store or finish the activity.
 */
package com.syroria.fcumobile.app.favor;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.syroria.fcumobile.component.base.BaseActivity;

public class CitrixReceiverActivity extends BaseActivity
{
	private final String logTag = "test";
	/**
	 * The dialog ids are constant variables, which lets them serve as case labels in
	 * onCreateDialog; dropping final or the literal initializer breaks compilation.
	 */
	private final int installDialogId = 1;
	private final int updateDialogId = 2;
	private final String citrixPackageName = "com.citrix.Receiver";
	
	/**
	 * Returns 0 when installed with a versionCode of at least requiredVersionCode, 1 when the
	 * package is not found, and 2 when it is older; with the required code 1, versionCode 0 yields
	 * 2.
	 */
	private int checkCitrixInstalled()
	{
		PackageManager pm = getPackageManager();
		PackageInfo packageInfo = null;
		try{
			packageInfo = pm.getPackageInfo(citrixPackageName, 0);
		}catch(PackageManager.NameNotFoundException exception){
			Log.w(logTag, "Lack of Citrix Receiver App for Android.");
			return 1;
		}
		
		int thirdPartyVerCode = packageInfo.versionCode;
		int requiredVersionCode = 1;
		Log.i(logTag, "Citrix Receiver Ap Ver: " + requiredVersionCode);
		Log.i(logTag, "Citrix Receiver Ap Third-Party Serving Ver: "
				+ thirdPartyVerCode);
		if(requiredVersionCode > thirdPartyVerCode)
		{
			Log.w(logTag, "Need to update Citrix Receiver App to new version.");
			return 2;
		}
		return 0;
	}
	
	private AlertDialog.Builder createInstallDialogBuilder()
	{
		// Cancelable, so the back key dismisses the dialog without running either listener.
		return new AlertDialog.Builder(this)
		.setCancelable(true).setPositiveButton("好", new InstallClickListener(this))
		.setNegativeButton("取消", new CancelClickListener(this));
	}
	
	public final void openCitrixMarket()
	{
		final Uri marketUri =
			      Uri.parse("market://details?id=" + citrixPackageName);
		startActivity(new Intent(Intent.ACTION_VIEW, marketUri));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		switch(checkCitrixInstalled())
		{
		case 0:
			PackageManager pm = getPackageManager();
			Intent intent = pm.getLaunchIntentForPackage(citrixPackageName);
			startActivity(intent);
			Log.d(logTag, "INSTALLED!");
			finish();
			break;
		case 1:
			Log.d(logTag, "NOT INSTALL!");
			showDialog(installDialogId);
			break;
		case 2:
			showDialog(updateDialogId);
    		Log.d(logTag, "not update sip");
			break;
		}
	}

	@Override
	protected Dialog onCreateDialog(int id)
	{
		Dialog dialog = null;
		switch (id)
		{
	    case installDialogId:
	    	AlertDialog.Builder builder = createInstallDialogBuilder()
	    			.setTitle("需要安裝額外的應用程式")
	    			.setMessage("使用本功能需安裝『Citrix Receiver』，是否前往 Google Play 檢視該應用程式？");
	    	dialog = builder.create();
	    	break;
	    case updateDialogId:
	    	Log.d(logTag, "enter1");
	    	// builder is in scope here from the earlier case but not initialized on this path, so
	    	// it is assigned afresh.
	    	builder = createInstallDialogBuilder()
	    			.setTitle("需要更新應用程式")
	    			.setMessage("是否前往 Google Play 更新『Citrix Receiver』？");
	    	dialog = builder.create();
	      break;
	    default:
	      dialog = super.onCreateDialog(id);
		}
		
	      return dialog;
	}
}
