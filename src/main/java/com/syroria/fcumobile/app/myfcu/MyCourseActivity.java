/*
 * Shows the course screen and reacts to what MyCourseModel reports. initViews builds the model and
 * registers this activity as its observer, and loadData asks the model to load courses. In update,
 * a null value hides the message, the text course_flag opens the model's URL in WebBrowserActivity
 * and closes this screen, and any other value is shown as a message.
 */
package com.syroria.fcumobile.app.myfcu;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.syroria.fcumobile.R;
import com.syroria.fcumobile.browser.WebBrowserActivity;
import com.syroria.fcumobile.component.base.BaseListContentActivity;
import com.syroria.fcumobile.preference.NidPreference;
import com.syroria.fcumobile.preference.PreferenceFactory;
import com.syroria.fcumobile.preference.PreferenceScope;

import java.util.Observable;
import java.util.Observer;

//登入選課查詢
public class MyCourseActivity extends BaseListContentActivity implements
		Observer {

	private NidPreference nidPref;
	private MyCourseModel model;
	private BaseExpandableListAdapter adapter;
	private TextView messageView;
	
	private void showMessage(String message) {
		messageView.setText(message);
    	messageView.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected final void initViews() {
		setContentView(R.layout.course_activity);
		setHeaderTitle(R.string.my_course);

		PreferenceFactory prefFactory = new PreferenceFactory(this);
		nidPref = (NidPreference) prefFactory.getPreference(PreferenceScope.NID);
		// loadData calls the model without a null check, so the model must be created here before
		// loadData runs.
		model = new MyCourseModel(this);
		model.addObserver(this);
		adapter = new CourseExpandableAdapter(this, this, model);
		
		messageView = (TextView) findViewById(R.id.message);
	}
	
	@Override
	protected final void initListeners() {
		Log.d("TAG", "MyCourseActivity, setup Event...");
	}
	
	@Override
	protected final void loadData() {
		model.loadCourses();
	}
	
	@Override
	public void update(Observable observable, Object data) {
		if(data == null) {
			messageView.setVisibility(View.INVISIBLE);
		} else if(data.toString().equals("course_flag")) {
			Log.i("TAG","course_flag!!!!!!!!!!!");
			String courseTitle = (String) getResources().getText(R.string.my_course);
			String message="";
			showMessage(message);
			Intent intent = new Intent();
			intent.setClass(this, WebBrowserActivity.class);
			// The URL is read from the model at this moment, so the model must have it ready when
			// it sends the flag.
			intent.putExtra("url",
					model.getUrl());
			intent.putExtra("title",
					courseTitle);
			startActivity(intent);
			// Finishing here means the back button does not return to this screen.
			finish();
		} else {
			// Other values are cast to String, so any other object type throws ClassCastException
			// here.
			String message = (String) data;
			showMessage(message);
		}
	}
}
