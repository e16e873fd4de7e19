/*
 * Opens the in-app browser on a bundled HTML string resource for library search.
 */
package com.syroria.fcumobile.app.library;

import android.content.Intent;
import android.view.View;

import com.syroria.fcumobile.R;
import com.syroria.fcumobile.browser.WebBrowserActivity;

final class LibrarySearchClickListener implements View.OnClickListener {
	final MainPageActivity activity;
	
	private final int htmlResId;
	private final int titleResId;
	
	LibrarySearchClickListener(MainPageActivity activity) {
		this.activity = activity;
		this.htmlResId = R.string.lib_search_html;
		this.titleResId = R.string.library_search;
	}
	
	@Override
	public final void onClick(View v) {
		Intent i = new Intent();
		i.setClass(activity, WebBrowserActivity.class);
		// The page goes over as a resource id, but the title is resolved to text here, so
		// WebBrowserActivity gets the display string directly.
		i.putExtra("htmlResId", htmlResId);
		i.putExtra("title", activity.getResources().getString(titleResId));
		activity.startActivity(i);
	}
}
