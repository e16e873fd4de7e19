/*
 * Screen for entering and checking an ID and password for the settings item passed in the starting
 * intent. The commit button starts VerifyRunnable on a worker thread. That runnable posts
 * ShowVerifyingRunnable to lock the inputs and show the spinner, checks the values with the store,
 * saves or clears them, and posts ShowResultRunnable to show the outcome and close the screen on
 * success. The clear button asks for confirmation and then wipes the stored values. These helper
 * classes share state through the package-level fields here.
 */
package com.syroria.fcumobile.app.setting;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syroria.fcumobile.R;
import com.syroria.fcumobile.common.ActivityViews;
import com.syroria.fcumobile.common.ViewToggleGroup;
import com.syroria.fcumobile.preference.NidPreference;
import com.syroria.fcumobile.preference.PreferenceFactory;
import com.syroria.fcumobile.preference.PreferenceScope;

public class SettingEditorActivity extends Activity {
	
	private Button commitButton , sweepButton;
	
	EditText idEdit , passEdit;
	
	private TextView statusView;
	
	NidPreference preferences;
	
	private ProgressBar progressBar;
	
	Runnable verifyRunnable, showVerifyingRunnable, showResultRunnable;
	
	/**
	 * Written by the worker thread and read by ShowResultRunnable on the UI thread after it is
	 * posted.
	 */
	String result;
	
	Thread workerThread;
	
	/**
	 * Holds the inputs and buttons, which are switched enabled together, and the progress bar,
	 * which is switched visible, for the two display runnables.
	 */
	ViewToggleGroup loadingHelper;

	public SettingEditorActivity() {
		super();
	}
	
	/**
	 * Used both by the clear confirmation and after a failed verification.
	 */
	final void resetPreferences() {
		preferences.clear();
		preferences.commit();
	}
	
	final void showStatus(String status) {
		statusView.setText(status);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_editor_activiy);
        
        // The three runnables are made before any click can start the worker thread, which reads
        // them from these fields.
        verifyRunnable =  new VerifyRunnable(this);
        
        showVerifyingRunnable = new ShowVerifyingRunnable(this);
        
        showResultRunnable = new ShowResultRunnable(this);
        
        // The intent must carry the item under the key item, as ItemClickListener puts it.
        SettingItemParcelable item = (SettingItemParcelable) getIntent().getParcelableExtra("item");
        
        ActivityViews.setHeaderTitle(this, getResources().getString(R.string.setting)+" - "+item.getTitle());
        
        // The item's scope must map to a NidPreference, or this cast throws ClassCastException.
        preferences = (NidPreference) (new PreferenceFactory(this).getPreference(PreferenceScope.valueOf(item.getScope())));
        
        loadingHelper = new ViewToggleGroup();
        
        progressBar = ActivityViews.findProgressBar(this);
        
        // drop vertical centering from the progress bar
        if(progressBar.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
        	RelativeLayout.LayoutParams prgLayoutParams = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
        	prgLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
        }
        
        RelativeLayout rootLayout = (RelativeLayout) findViewById(R.id.setting_editor_main_layout);
        
        statusView = (TextView) rootLayout.findViewById(R.id.verify_status);
		
		commitButton = (Button) rootLayout.findViewById(R.id.setting_commit);
		sweepButton = (Button) rootLayout.findViewById(R.id.setting_sweep);
		
		ImageView iconImageView = (ImageView) rootLayout.findViewById(R.id.icon);
		
        int drawableId = getResources().getIdentifier(item.getIcon(), "drawable", getPackageName());
        iconImageView.setImageDrawable(getResources().getDrawable(drawableId));
		
        ((TextView) rootLayout.findViewById(R.id.title)).setText(item.getTitle());
        ((TextView) rootLayout.findViewById(R.id.text_message)).setText(item.getMessage());
		
	    idEdit = (EditText) rootLayout.findViewById(R.id.edit_id);
		// The fields start with the stored values, so reopening the screen shows what was saved.
		idEdit.setText(preferences.getNid());
		passEdit = (EditText) rootLayout.findViewById(R.id.edit_pass);
		passEdit.setText(preferences.getPassword());
		
		// The starting text matches what ClearConfirmListener and a saved result write, so the
		// label reads the same whichever path set it.
		if(preferences.isConfigured()) {
			showStatus("您的設定已儲存。");
		}
		else {
			showStatus("您尚未設定。");
		}
		
		// Both inputs and both buttons are disabled while a check runs.
		loadingHelper.addToEnabledGroup(idEdit);
		loadingHelper.addToEnabledGroup(passEdit);
		
		loadingHelper.addToEnabledGroup(commitButton);
		loadingHelper.addToEnabledGroup(sweepButton);
		
		loadingHelper.addToVisibilityGroup(progressBar);
		
		commitButton.setOnClickListener(new CommitClickListener(this));
		sweepButton.setOnClickListener(new ClearClickListener(this));
	}

}
