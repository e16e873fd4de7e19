/*
 * Once a page loads, fills the saved NID and password into its userID and userPW fields and clicks
 * its first Btn1Def button.
 */
package com.syroria.fcumobile.app.myfcu;

import android.webkit.WebView;

import com.syroria.fcumobile.browser.PageCallback;

final class AccountFillClient implements PageCallback {

	final CourseSearchActivity activity;
	
	AccountFillClient(final CourseSearchActivity activity) {
		this.activity = activity;
	}	

	// 跳脫放入js單引號字串中的文字
	private static String escapeJs(final String value) {
		if (value == null) {
			return null;
		}
		// Backslashes are doubled first; escaping quotes first would double the backslash just
		// added, turning a'b into a\\'b and ending the script string early.
		return value.replace("\\", "\\\\").replace("'", "\\'");
	}
	
    @Override
	public final void onPageLoaded(final WebView view, final String url) {
    	view.loadUrl("javascript:document.getElementsByName('userID')[0].value='"
                + escapeJs(this.activity.nidPreference.getNid())
                + "'; document.getElementsByName('userPW')[0].value='"
                + escapeJs(this.activity.nidPreference.getPassword())
                + "'; document.getElementsByClassName('Btn1Def')[0].click(); void(0);");
    }
}
