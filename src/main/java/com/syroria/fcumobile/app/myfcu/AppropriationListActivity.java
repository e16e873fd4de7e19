/*
 * Shows the records from AppropriationModel as a list split into sections by each item's date
 * text. initViews creates the model, a SectionedAdapter and the two maps that hold the grouping;
 * loadData asks the model to load, and every model notification comes back to update(). update()
 * maps the model's flags to a ListViewState for the footer. When loading has finished without
 * error, it clears the maps and adapter and rebuilds the sections from the model's items, first
 * with groupItems() and then with buildSections(). clearData() empties the model, the maps and the
 * adapter together so they stay in step.
 */
package com.syroria.fcumobile.app.myfcu;

import android.util.Log;
import android.widget.ListView;

import com.syroria.fcumobile.R;
import com.syroria.fcumobile.common.ErrorCodeException;
import com.syroria.fcumobile.common.ListFooter;
import com.syroria.fcumobile.common.ToolbarButtons;
import com.syroria.fcumobile.component.BindingAdapter;
import com.syroria.fcumobile.component.SectionedAdapter;
import com.syroria.fcumobile.component.ViewBinder;
import com.syroria.fcumobile.component.base.BaseListContentActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * 我的新撥款入帳明細 list
 */
public class AppropriationListActivity extends BaseListContentActivity implements
        Observer {
    
    private ListView listView;
    private ListFooter stateView;
    ListViewState state; // 顯示狀態
    private ToolbarButtons toolbar;
    private ViewBinder rowBinder = new AppropriationAdapter(this);
    
    AppropriationModel model; // model
    SectionedAdapter adapter; // 陣列轉成adapter
    /**
     * sectionIdsByName maps a date text to its section id, and sectionItems maps that id to the
     * list of items with that date text; ids start at 0 and follow first appearance.
     */
    Map sectionIdsByName;
    Map sectionItems; // section id 對應的項目

    // 清除model與列表內的所有資料
    static void clearData(AppropriationListActivity activity) {
        // All four stores are emptied together; notifying the adapter last makes the ListView drop
        // the rows it is still showing.
        activity.model.clearItems();
        activity.sectionIdsByName.clear();
        activity.sectionItems.clear();
        activity.adapter.clear();
        activity.adapter.notifyDataSetChanged();
    }
    
    // 將model內的list根據年月(為了畫section用)
    private void groupItems() {
        // Ids are handed out in the order date texts first appear in the model list. Example:
        // items dated A, B, A give A id 0 and B id 1, and section 0 holds both A items in their
        // original order. update() clears both maps before calling this, because newSectionId
        // restarts at 0 on each call.
        int newSectionId = 0; // section type
        for (final AppropriationItem item : (ArrayList<AppropriationItem>) model.getItems()) {
            String sectionText = item.getDateText(); // 取得日期種類
            Integer id = (Integer) sectionIdsByName.get(sectionText); // 取得id
            if  (id == null) {
                id = newSectionId;
                sectionIdsByName.put(sectionText, id);
                final ArrayList<AppropriationItem> section = new ArrayList<AppropriationItem>();
                sectionItems.put(id, section);
                ++newSectionId; // section的index++=item的type
            }
            final ArrayList<AppropriationItem> sectionList = (ArrayList<AppropriationItem>)
                    sectionItems.get(id);
            sectionList.add(item);
        }
    }
    
    private void buildSections() {
        // Sorting the ids puts the sections in first-appearance order, since HashMap key order is
        // not defined. Each section list holds at least one item, because groupItems creates a
        // list only when it is about to add to it, so get(0) always finds an item.
        final List<Integer> sortedIds = new ArrayList(sectionItems.keySet());
        Collections.sort(sortedIds);
        for (Integer id : sortedIds) {
            final String sectionText = ((ArrayList<AppropriationItem>)
                    sectionItems.get(id)).get(0).getDateText(); // 取得section名
            // Each section gets its own BindingAdapter over that section's list, and all of them
            // share the one rowBinder.
            final BindingAdapter sectionListAdapter = new BindingAdapter(this,
                    R.layout.appropriation_listview_row, (ArrayList<AppropriationItem>)
                    sectionItems.get(id)); // 加入section內的資料
            sectionListAdapter.setViewBinder(rowBinder); // item要設定的部分
            adapter.addSection(sectionText, sectionListAdapter); // 把section加入主的adapter
        }
    }

    @Override
    protected final void initViews() { // 初始化畫面
        setContentView(R.layout.appropriation_listview_activity);
        setHeaderTitle(R.string.appropriation);
        
        model = new AppropriationModel(this);
        model.addObserver(this);
        adapter = new SectionedAdapter(this,
                R.layout.appropriation_listview_section_header);
        sectionIdsByName = new HashMap();
        sectionItems = new HashMap();
        listView = (ListView) findViewById(R.id.listview);
        listView.setAdapter(adapter);
        
        stateView = new ListFooter(this, findViewById(R.id.listview_state_view))
                .findViews();
        toolbar = new ToolbarButtons(this);
    }

    @Override
    protected final void initListeners() {
        toolbar.addButton(R.drawable.icon_refresh,
                new AppropriationRefreshListener(this)); // 加入重新整理工具列
    }

    @Override
    protected final void loadData() {
        model.loadData(); // 載入資料

    }
    
    @Override
    public void update(Observable observable, Object data) {
        // Loading is checked first, then emptiness, then error, so an empty model that also
        // reports an error shows NO_DATA rather than an error state.
        Log.d("FCU", "isLoading: " + model.isLoading());
        // 更新state
        if (model.isLoading())
            state = ListViewState.LOADING;

        else if (model.isEmpty())
            state = ListViewState.NO_DATA;

        else if (model.hasError()) {
            // Only an exact ErrorCodeException, not a subclass, yields a message; its code is
            // stored as the message resource id on the ERROR_WITH_MESSAGE constant before the
            // footer reads it.
            if (data != null && data.getClass().equals(ErrorCodeException.class)) {
                ErrorCodeException e = (ErrorCodeException) data;
                state = ListViewState.ERROR_WITH_MESSAGE;
                state.setMessageResId(e.getCode());
                Log.e("FCU", "Loading appropriation data Exception: " + e);
                
            } else
                state = ListViewState.ERROR;

        } else
            state = ListViewState.IDLE;

        // The footer is updated on every notification, including while loading and after an error,
        // while the list below is rebuilt only on success.
        stateView.applyState(state);

        // 更新listview，不在載入中且沒有錯誤時才會更新List UI Items
        if (!model.isLoading() && !model.hasError()) {
            // A load may notify twice once it is done, so the sections are built anew each time.
            sectionIdsByName.clear();
            sectionItems.clear();
            adapter.clear();
            groupItems(); // 1. model內的list轉成section型別的map
            buildSections(); // 2.將map內的資料加入adapter
            adapter.notifyDataSetChanged(); // 3.告知adapter資料更新完畢
        }
    }
}
