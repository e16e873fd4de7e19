/*
 * Opens the teacher-side care sign page in the in-app browser once CareModel reports that access
 * is allowed, and otherwise shows the model's message. initViews creates the model and registers
 * this activity as its observer, and loadData starts the model's request. update() handles each
 * notification: null hides the message, the text "care_flag" launches WebBrowserActivity and
 * closes this activity, and any other value is shown as text.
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

public class CareActivity extends BaseListContentActivity implements Observer{
	
	private BaseExpandableListAdapter adapter;	// listview 要執行的固定方法
    private CareModel model;
    private TextView messageView;	// 錯誤訊息呈現 view
    private NidPreference nidPreference;
    
    @Override
    protected final void initViews() {
    	setContentView(R.layout.care_activity);	
        setHeaderTitle(R.string.care_student);	// set Header
	    nidPreference = (NidPreference) new PreferenceFactory(this).getPreference(PreferenceScope.NID);
        model = new CareModel(this);
        model.addObserver(this);
        adapter = new CareListAdapter(this, this, model);
        messageView = (TextView) findViewById(R.id.message); // 設定錯誤訊息呈現的view
    }
    
    @Override
    protected final void initListeners()  {
        Log.d("TAG", "CareActivity, setup Event...");
    }
    
    @Override
    protected final void loadData() {
    	model.loadInfoApps();	// 拿 服務內容 資料
    }
    
    // 顯示錯誤訊息
	private void showMessage(final String message) {
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
    }
	
	@Override
	public void update(Observable observable, Object data) {
		if (data == null) {
			messageView.setVisibility(View.INVISIBLE);
		} else {
			// The flag is compared through toString(), so any object whose text is care_flag opens
			// the browser; all other payloads are cast to String in the else branch and so must be
			// Strings.
			if ( (data.toString()).equals("care_flag") ) { // 確認給的flag是自訂的正確flag
				Log.i("TAG", "care_flag!!!!!!!!!!!");
				String service_title = (String) getResources().getText(R.string.care_student);
				
				String msg = "";
				showMessage(msg);
				
				Intent intent;
				intent = new Intent();
				intent.setClass(this, WebBrowserActivity.class);	// WebBrowserActivity 紀錄網頁的路由並載到webview
				// 進入教師端的 關懷輔導簽章 路由
				intent.putExtra("url", model.getBaseUrl() + "/main/S9902/S990208_teacher_sso.aspx?ItemParam="); // 加入路由到url中
				intent.putExtra("title", service_title);	// 在webview中置入service名稱
				startActivity(intent);
				// finish() removes this activity from the back stack, so going back from the
				// browser skips this screen.
				finish();
				
			} else {
				String msg = (String) data;
				showMessage(msg);
			}
			
		}
	}
	
}
