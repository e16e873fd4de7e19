/*
 * Shows the course search site in a BrowserDialog whose page loads go through AccountFillClient.
 * The loader is prepared with initialize(), and loadContent() then starts the first load, with no
 * NID check before it.
 */
package com.syroria.fcumobile.app.myfcu;

import android.app.Activity;
import android.os.Bundle;

import com.syroria.fcumobile.R;
import com.syroria.fcumobile.browser.BrowserDialog;
import com.syroria.fcumobile.browser.BrowserLoader;
import com.syroria.fcumobile.preference.NidPreference;
import com.syroria.fcumobile.preference.PreferenceFactory;
import com.syroria.fcumobile.preference.PreferenceScope;

public class CourseSearchActivity extends Activity{

	

	NidPreference nidPreference;	
	private static final String url = "https://203.0.113.23/coursequest/";
	@Override
	public void onCreate(final Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		nidPreference = (NidPreference) new PreferenceFactory(this).getPreference(PreferenceScope.NID);
		BrowserDialog dialog = new BrowserDialog(url);
		dialog.setTitle(getString(R.string.course_search));
		BrowserLoader loader = new BrowserLoader(this, dialog);
		// The listener is set before loadContent(), so the first page load already goes through
		// AccountFillClient.
		loader.setPageListener(new AccountFillClient(this));
		loader.initialize();
		loader.loadContent();
	}
}
