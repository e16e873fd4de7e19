/*
 * Shows the information-system services from InfoAppsLoader in an expandable list and opens one
 * when a child row is clicked. initViews creates the loader, registers this activity as its
 * observer and attaches InfoAppsExpandableAdapter, which reads from the same loader. loadData
 * starts loading, and update() receives each result.
 */
package com.syroria.fcumobile.app.myfcu;

import android.util.Log;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.syroria.fcumobile.R;
import com.syroria.fcumobile.component.base.BaseListContentActivity;

import java.util.Observable;
import java.util.Observer;

public class InfoAppsActivity extends BaseListContentActivity implements Observer {
	
	private ExpandableListView listView;    // 每一筆 service 項目 呈現
	private BaseExpandableListAdapter adapter;	// listview 要執行的固定方法
    
    InfoAppsLoader loader;
    private TextView messageView;	// 錯誤訊息呈現 view
    
    @Override
    protected final void initViews() {
        setContentView(R.layout.info_apps); // 將頁面與listview綁定
        setHeaderTitle(R.string.info_apps);	// set Header
        
        loader = new InfoAppsLoader(this);
        loader.addObserver(this);
        adapter = new InfoAppsExpandableAdapter(this, this, loader);
        listView = (ExpandableListView) findViewById(R.id.listview);
        listView.setAdapter(adapter);
        messageView = (TextView) findViewById(R.id.message); // 設定錯誤訊息呈現的view
    }
    
    @Override
    protected final void initListeners()  {
        Log.d("TAG", "activity, setupEvent()...");
        
        listView.setOnChildClickListener(new InfoAppsChildClickListener(this));
    }
    
    @Override
    protected final void loadData() {
    	loader.loadInfoApps();
    }

	@Override
	public void update(Observable observable, Object data) {
		// A null payload means the load succeeded, so the message is hidden and the list redrawn.
		// Any other payload is a message string; the list is not notified then and keeps its
		// previous rows.
		if (data == null) {
			messageView.setVisibility(View.INVISIBLE);
			adapter.notifyDataSetChanged();
		}else{
			String msg = (String) data;
			messageView.setText(msg);
			messageView.setVisibility(View.VISIBLE);
		}
		
	}
	
}
