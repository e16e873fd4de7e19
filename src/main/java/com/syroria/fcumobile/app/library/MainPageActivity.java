/*
 * Library home screen: inflates its layout, sets the header title and gives each of its three
 * image buttons a click listener that leads to search, service information or library news.
 */
package com.syroria.fcumobile.app.library;

import android.os.Bundle;
import android.widget.ImageButton;

import com.syroria.fcumobile.R;
import com.syroria.fcumobile.common.ActivityViews;
import com.syroria.fcumobile.component.base.BaseActivity;

public class MainPageActivity extends BaseActivity {
	/**
	 * The cast is unchecked; an id that is absent or not an ImageButton makes onCreate fail when
	 * the listener is set.
	 */
	private ImageButton findButton(int viewId) {
		return (ImageButton)findViewById(viewId);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.library);
		ActivityViews.setHeaderTitle(this, getResources().getString(R.string.library));
		findButton(R.id.button_library_search)
			.setOnClickListener(new LibrarySearchClickListener(this));
		findButton(R.id.button_service_info)
			.setOnClickListener(new ActivityLaunchClickListener(this, ServiceInfoActivity.class));
		((ImageButton)findViewById(R.id.button_library_news))
			.setOnClickListener(new LibraryNewsClickListener(this));
	}
}
