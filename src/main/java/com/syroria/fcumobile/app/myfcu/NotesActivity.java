package com.syroria.fcumobile.app.myfcu;

import android.os.Bundle;

import com.syroria.fcumobile.R;
import com.syroria.fcumobile.browser.BrowserDialog;
import com.syroria.fcumobile.browser.BrowserLoader;
import com.syroria.fcumobile.browser.LoginPage;
import com.syroria.fcumobile.component.base.BaseActivity;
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
		loginPage.clearCookies();
		loginPage.enableJavaScript();
		loginPage.setPostLoginUrl("http://oa.campus.example/appadm.nsf#portallogin");
		loginPage.setSuccessUrl("http://oa.campus.example/appadm.nsf/mobile#home");
		loginPage.setDomain("oa.campus.example");
		loginPage.setUsernameField("Username");
		loginPage.setPasswordField("Password");
		loginPage.addHiddenField("%%ModDate", "");
		loginPage.addHiddenField("RedirectTo", "/appadm.nsf");
		loginPage.setUrlFilter(new ClientTypeUrlFilter(this));

		BrowserLoader loader;
		loader = new BrowserLoader(this, dialog, loginPage);
		loader.setCallback(new NotesPageHandler(this));
		loader.prepare();
		loader.open();
	}
}
