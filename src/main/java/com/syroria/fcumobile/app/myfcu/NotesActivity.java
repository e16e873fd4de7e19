/*
 * Logs into the Notes web portal and opens its mobile home page in a browser dialog. A LoginPage
 * tied to the NID preference scope gets the login address, the form field names, two fixed fields,
 * the success and failure addresses, and ClientTypeUrlFilter as its verifier. BrowserLoader then
 * posts that login and passes the pages it loads to NotesPageHandler.
 */
package com.syroria.fcumobile.app.myfcu;

import android.os.Bundle;

import com.syroria.fcumobile.R;
import com.syroria.fcumobile.browser.BrowserDialog;
import com.syroria.fcumobile.browser.BrowserLoader;
import com.syroria.fcumobile.browser.LoginPage;
import com.syroria.fcumobile.component.base.BaseActivity;
import com.syroria.fcumobile.net.CookieSyncer;
import com.syroria.fcumobile.preference.PreferenceScope;

public class NotesActivity extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		BrowserDialog dialog = new BrowserDialog("http://oa.campus.example/appadm.nsf#portallogin");
		dialog.setTitle(getString(R.string.notes));

		LoginPage loginPage;
		loginPage = new LoginPage(this, "http://oa.campus.example/names.nsf?Login",
				PreferenceScope.NID);
		// Session cookies are cleared before the login so that it does not start inside an earlier
		// session.
		new CookieSyncer(this).clearSessionCookies();
		loginPage.setFailureUrl("http://oa.campus.example/appadm.nsf#portallogin");
		loginPage.setSuccessUrl("http://oa.campus.example/appadm.nsf/mobile#home");
		loginPage.enableCookies("oa.campus.example");
		loginPage.postPrimary("Username");
		loginPage.postSecondary("Password");
		loginPage.postData("%%ModDate", "");
		loginPage.postData("RedirectTo", "/appadm.nsf");
		loginPage.setVerifier(new ClientTypeUrlFilter(this));

		BrowserLoader loader;
		loader = new BrowserLoader(this, dialog, loginPage);
		loader.setPageListener(new NotesPageHandler(this));
		loader.initialize();
		// Starts with the verified login post instead of loading the dialog's address directly.
		loader.startVerifiedPost();
	}
}
