/*
 * Lists exam schedule entries from ExamScheduleModel and shows a loading, error, empty or idle
 * footer. The BindingAdapter is built in initViews over the list returned by model.getEntries(),
 * and its row binder is attached in initListeners. loadData calls refresh and then updateState,
 * and every model notification calls update(), which tells the adapter to redraw and recomputes
 * the footer state.
 */
package com.syroria.fcumobile.app.myfcu;

import android.widget.ListView;

import com.syroria.fcumobile.R;
import com.syroria.fcumobile.common.ListFooter;
import com.syroria.fcumobile.common.ToolbarButtons;
import com.syroria.fcumobile.component.BindingAdapter;
import com.syroria.fcumobile.component.base.BaseListContentActivity;

import java.util.Observable;
import java.util.Observer;

/**
 * 我的 考試時程 列表
 */
public class ExamScheduleActivity extends BaseListContentActivity implements Observer {
    
    private ListView listView;
    private ListFooter stateView;
    ExamScheduleState state; // 顯示狀態
    private ToolbarButtons toolbar;
    private BindingAdapter adapter;  // 陣列轉成adapter
    
    ExamScheduleModel model; // model
    
    final int headerColor = 0xFFF8E8A8;
    final int rowColor = 0xFFF8F0C8;
    
    /**
     * Error is checked before emptiness here, so a failed load that leaves no entries shows the
     * error message. The error resource is written onto the shared ERROR_WITH_MESSAGE constant
     * before that constant is applied.
     */
    final void updateState() { // 更新 目前的狀況
        if (model.isLoading()) // 抓資料
            state = ExamScheduleState.LOADING;

        else if (model.hasError()) { // 發生錯誤
            ExamScheduleState.ERROR_WITH_MESSAGE.setMessageRes(model.getErrorRes());
            state = ExamScheduleState.ERROR_WITH_MESSAGE;

        } else if (model.isEmpty()) // 沒有資料
            state = ExamScheduleState.NO_DATA;

        else  // 一切ok
            state = ExamScheduleState.IDLE;

        stateView.applyState(state); // 顯示狀態
    } 

    @Override
    protected final void initViews() { // 初始化畫面
        setContentView(R.layout.exam_schedule_activity);
        setHeaderTitle(R.string.exam_schedule);
        
        model = new ExamScheduleModel(this);
        model.addObserver(this);
        
        // Status views
        stateView = new ListFooter(this, findViewById(R.id.listview_state_view))
        		.findViews();

        toolbar = new ToolbarButtons(this); // Toolbar in the page
        
        // 列表設定開始
        adapter = new BindingAdapter(this, R.layout.exam_schedule_listview_row,
				model.getEntries());
        listView = (ListView) findViewById(R.id.listview); // 做listview原型
        listView.setAdapter(adapter); // 將選取資料放入listview
        
        // Gives state a value before the first updateState call.
        state = ExamScheduleState.IDLE;
    }

    @Override
    protected final void initListeners() {
        toolbar.addButton(R.drawable.icon_refresh,
                new ExamScheduleClickListener(this)); // 加入重新整理工具列
        // The row binder is attached here, after initViews() created the adapter.
        adapter.setViewBinder(new ExamScheduleAdapter(this));
    }

    @Override
    protected final void loadData() {
        // updateState runs right after refresh, so the footer shows the model's flags at once
        // without waiting for a notification.
        model.refresh();
        updateState();
    }
    
    @Override
    public void update(Observable observable, Object data) {
        // Only notifies the adapter, which keeps the list object it was given from getEntries();
        // the model has to change that list in place for new rows to appear.
        adapter.notifyDataSetChanged();
        updateState();
    }
}
