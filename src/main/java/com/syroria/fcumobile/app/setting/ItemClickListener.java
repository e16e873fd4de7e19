/*
 * Dispatches a click on a settings row by the row's type string. The editor type opens the editor
 * activity, and FCU-AUTO fetches the NID status in the background behind a spinner. The href type
 * shows a two-button dialog, the choice type shows a single-choice list backed by a setting store,
 * and command_ types call a method by name on a store. The facebook and twitter types start
 * sign-in. The branches keep builders, spinner, bridge and authorizer in SettingListActivity's
 * fields, where the listeners and handler they create read them later. Types that match no branch
 * are ignored.
 */
package com.syroria.fcumobile.app.setting;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.syroria.fcumobile.R;
import com.syroria.fcumobile.common.ReflectiveInvoker;
import com.syroria.fcumobile.preference.FacebookAuthorizer;
import com.syroria.fcumobile.preference.PreferenceFactory;
import com.syroria.fcumobile.preference.PreferenceScope;
import com.syroria.fcumobile.preference.SettingStore;
import com.syroria.fcumobile.preference.TwitterAuthorizer;

import java.util.Arrays;
import java.util.HashMap;

final class ItemClickListener implements AdapterView.OnItemClickListener {
	
	final SettingListActivity activity;
	
	/**
	 * The clicked item, for the dialogs' listeners.
	 */
	SettingItemParcelable item;

	ItemClickListener(SettingListActivity activity) {
		this.activity = activity;
	}

	/**
	 * Opens the editor, a dialog or an action depending on the clicked item's type.
	 * 
	 * @param adapterView
	 * @param view
	 * @param idx
	 * @param id
	 */
	public final void onItemClick(AdapterView adapterView, View view, int idx, long id) {
		item = ((SettingItemParcelable) activity.adapter.getItem(idx));
		String type = item.getType();
		
		if (type.compareTo("editor") == 0) {
			Intent intent = new Intent();
			intent.setClass(activity, SettingEditorActivity.class);
			intent.putExtra("item", item);
			activity.startActivity(intent);
		}
		else if(type.compareTo("FCU-AUTO")==0) {
			// The builder is kept on the activity without a message because FetchNidRunnable sets
			// the message later and DismissHandler shows the dialog once the fetch ends.
			activity.dialogBuilder = new AlertDialog.Builder(activity);
			activity.dialogBuilder.setTitle(item.getTitle());
			activity.dialogBuilder.setIcon(R.drawable.icon_wifi_db2);
			activity.dialogBuilder.setPositiveButton("確定", new NoOpClickListener(this));
			
			// The spinner is also kept on the activity so DismissHandler can close it; it stays up
			// until the background fetch sends its message.
			activity.progressDialog = new ProgressDialog(activity);
			activity.progressDialog.setTitle("執行中");
			activity.progressDialog.setMessage("請稍後...");
			activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			activity.progressDialog.show();
			
			(new Thread(new FetchNidRunnable(activity, activity.handler))).start();
		}
		else if(type.compareTo("href")==0) {
			// A fresh builder replaces any earlier one on the activity and is shown at once;
			// HrefClickListener is given this listener and, through it, the stored item.
			activity.dialogBuilder = new AlertDialog.Builder(activity);
			activity.dialogBuilder.setTitle(item.getTitle());
			activity.dialogBuilder.setMessage(item.getMessage());
			activity.dialogBuilder.setIcon(R.drawable.icon_traveler);
			activity.dialogBuilder.setPositiveButton("確定", new HrefClickListener(this));
			activity.dialogBuilder.setNegativeButton("取消", new CancelClickListener(this));
			activity.dialogBuilder.show();
		}
		else if(type.compareTo("choice")==0) {
            // The item's scope string must name a PreferenceScope constant, or valueOf throws
            // IllegalArgumentException.
            SettingStore preferences = (new PreferenceFactory(activity)).getPreference(PreferenceScope.valueOf(item.getScope()));
            
			// The bridge is kept on the activity because ChoiceClickListener later calls setChoice
			// and commit through it on this same store.
			activity.bridge = new ReflectiveInvoker(preferences);
			
			// getSettingItems is called by name and must return a HashMap; its values, in the
			// map's iteration order, become the labels and fix what each clicked index means.
			Object[] settingChoices = 
					((HashMap) activity.bridge.invokeMethod("getSettingItems"))
						.values().toArray();

			// Every value must be a CharSequence, or the copy into this array throws
			// ArrayStoreException.
			CharSequence[] choiceLabels = Arrays.asList(settingChoices).toArray(new CharSequence[settingChoices.length]);
			
			// getChoice must return an Integer; it picks the row shown as checked, and a null
			// would fail at intValue.
			Integer choice = (Integer) activity.bridge.invokeMethod("getChoice");
			
			AlertDialog.Builder itemChoiceBuilder = new AlertDialog.Builder(activity);
			itemChoiceBuilder.setTitle(item.getSummary());
			itemChoiceBuilder.setSingleChoiceItems(choiceLabels , choice.intValue(), new ChoiceClickListener(this));
			itemChoiceBuilder.show();
		}
		else if(type.matches("^command_.+")) {
            SettingStore preferences = (new PreferenceFactory(activity)).getPreference(PreferenceScope.valueOf(item.getScope()));
			// The command is the text after the first underscore: command_sync calls sync with no
			// arguments, and command_a_b calls only a.
			String command = item.getType().split("_")[1];
			
			activity.bridge = new ReflectiveInvoker(preferences);
			// Unlike the choice branch, the call's result is dropped and nothing is shown.
			activity.bridge.invokeMethod(command);
		}
		else if(type.compareTo("facebook") == 0) {
			// The authorizer is kept on the activity so its onActivityResult can hand the sign-in
			// result back to it.
			activity.facebookAuth = (FacebookAuthorizer) (new PreferenceFactory(activity)).getPreference(PreferenceScope.FACEBOOK);
			activity.facebookAuth.authorize(activity);
		}
		else if(type.compareTo("twitter") == 0) {
			TwitterAuthorizer twitterAuth = (TwitterAuthorizer) (new PreferenceFactory(activity)).getPreference(PreferenceScope.TWITTER);
	    	// State 2 starts a new authorization; every other state goes to handleState.
	    	int state = twitterAuth.getState();
	    	if(state == 2) {
	    		twitterAuth.authorize(activity, null);
	    	}
	    	else
	    		twitterAuth.handleState(state);
		}
	}
}
