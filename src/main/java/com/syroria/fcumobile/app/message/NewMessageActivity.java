/*
 * Starts the login to the apps site and reacts to status values from the observed AppsLoginModel.
 * Null hides the status text. "message_flag" or "Guest" opens the model's URL in the in-app
 * browser and closes this screen. Any other value is shown as a status message.
 */
package com.syroria.fcumobile.app.message;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.syroria.fcumobile.R;
import com.syroria.fcumobile.browser.WebBrowserActivity;
import com.syroria.fcumobile.component.base.BaseListContentActivity;

import java.util.Observable;
import java.util.Observer;

public class NewMessageActivity extends BaseListContentActivity implements Observer{
	private AppsLoginModel messageController;
	private TextView messageView;
	
	private void showMessage(String message) {
		messageView.setText(message);
		messageView.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected final void initViews() {
		setContentView(R.layout.message_activity);
		setHeaderTitle(R.string.campus_message);
		messageController = new AppsLoginModel(this);
		messageController.addObserver(this);
		messageView = (TextView)findViewById(R.id.message);
	}
	
	@Override
	protected final void initListeners() {
	}

	@Override
	protected final void loadData() {
		messageController.login();
	}

	@Override
	public void update(Observable observable, Object data) {
		String nextActivityName = null;
		
		if (data == null)
			messageView.setVisibility(View.INVISIBLE);
		else if (data.toString().equals("message_flag")) {
        	nextActivityName = (String)getResources().getText(R.string.campus_message);		
			showMessage("");
			
			Intent i = new Intent();
			i.setClass(this, WebBrowserActivity.class);
			i.putExtra("url", messageController.getUrl());
			i.putExtra("title", nextActivityName);
			startActivity(i);
			// finish() removes this screen, so going back from the browser skips it.
			finish();
        }  else if (data.toString().equals("Guest")){
        	nextActivityName = (String)getResources().getText(R.string.campus_message);		
			showMessage("");
			
			Intent i = new Intent();
			i.setClass(this, WebBrowserActivity.class);
			i.putExtra("url", messageController.getUrl());
			i.putExtra("title", nextActivityName);
			startActivity(i);
			finish();
        } else
			showMessage((String)data);
	}

}
