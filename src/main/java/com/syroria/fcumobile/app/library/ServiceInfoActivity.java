/*
 * Shows a fixed library page in a browser dialog titled with the service info string, and has
 * ServiceInfoPageCallback trim that page once it loads.
 */
package com.syroria.fcumobile.app.library;

import android.os.Bundle;

import com.syroria.fcumobile.R;
import com.syroria.fcumobile.browser.BrowserDialog;
import com.syroria.fcumobile.browser.BrowserLoader;
import com.syroria.fcumobile.component.base.BaseActivity;

public class ServiceInfoActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The address is fixed because the callback's script depends on this page's element ids.
		BrowserDialog dialog = new BrowserDialog("http://library.example/library/about_library/library_hours.html");
		dialog.setTitle(getString(R.string.service_info));
		
		BrowserLoader loader = new BrowserLoader(this, dialog);
		// Set before initialize() so the page callback is registered before loading begins.
		loader.setPageListener(new ServiceInfoPageCallback(this));
		loader.initialize();
		loader.loadContent();
	}
}
