/*
 * Opens the exam schedule through AppsLoginModel instead of showing a local list. initViews builds
 * the model and registers this activity as its observer, and loadData starts model.login. In
 * update, a null value hides the message, the text exam_flag opens model.getUrl() in
 * WebBrowserActivity under the exam schedule title and closes this screen, and any other value is
 * shown as text.
 */
package com.syroria.fcumobile.app.myfcu;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.syroria.fcumobile.R;
import com.syroria.fcumobile.browser.WebBrowserActivity;
import com.syroria.fcumobile.component.base.BaseListContentActivity;
import com.syroria.fcumobile.preference.NidPreference;
import com.syroria.fcumobile.preference.PreferenceFactory;
import com.syroria.fcumobile.preference.PreferenceScope;

import java.util.Observable;
import java.util.Observer;

public class NewExamScheduleActivity extends BaseListContentActivity implements
		Observer {

	private NidPreference nidPref;
	private AppsLoginModel model;
	private TextView messageView;
	
	private void showMessage(String message) {
		messageView.setText(message);
    	messageView.setVisibility(View.VISIBLE);
	}

	@Override
	protected final void initViews() {
		setContentView(R.layout.message_activity);
		setHeaderTitle(R.string.exam_schedule);

		PreferenceFactory prefFactory = new PreferenceFactory(this);
		nidPref = (NidPreference) prefFactory.getPreference(PreferenceScope.NID);
		model = new AppsLoginModel(this);
		model.addObserver(this);
		
		messageView = (TextView) findViewById(R.id.message);
	}

	@Override
	protected final void initListeners() {}

	@Override
	protected final void loadData() {
		// Depends on initViews having created the model first.
		model.login();
	}
	
	@Override
	public void update(Observable observable, Object data) {
		if(data == null) {
			messageView.setVisibility(View.INVISIBLE);
		} else if(data.toString().equals("exam_flag")) {
			String courseTitle = (String) getResources().getText(R.string.exam_schedule);
			String message="";
			// An empty message is made visible just before the browser opens.
			showMessage(message);
			Intent intent = new Intent();
			intent.setClass(this, WebBrowserActivity.class);
			intent.putExtra("url",
					model.getUrl());
			intent.putExtra("title",
					courseTitle);
			startActivity(intent);
			finish();
		} else {
			// A value that is not a String fails this cast with ClassCastException.
			String message = (String) data;
			showMessage(message);
		}
	}
}
