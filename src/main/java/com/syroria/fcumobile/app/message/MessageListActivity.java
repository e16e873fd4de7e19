/*
 * Paged list of messages of one type, backed by an observable MessageListModel. The intent's
 * messageType and needHeader extras choose the list and the layout. loadData starts the first
 * page. Each model notification sets the footer row to one of five states and, unless it carries
 * true, refreshes the adapter and the canLoadMore flag.
 */
package com.syroria.fcumobile.app.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.syroria.fcumobile.R;
import com.syroria.fcumobile.common.ListFooter;
import com.syroria.fcumobile.component.BindingAdapter;
import com.syroria.fcumobile.component.base.BaseListContentActivity;

import java.util.Observable;
import java.util.Observer;

public class MessageListActivity extends BaseListContentActivity implements Observer {
	MessageType messageType;
	
	String dateLabel;
	MessageListModel messageStore;
	
	private BindingAdapter adapter;
	private ListView listView;
	private ListFooter stateHelper;
	
	/**
	 * Gate on requesting another page: set true only after a page arrives with more data
	 * remaining, and cleared by prepareNextPage.
	 */
	boolean canLoadMore = false;
	
	MessageListState loadState;
	
	/**
	 * Moves the model's offset and starts loading, then shows the resulting state at once instead
	 * of waiting for a notification.
	 */
	final void reload(int offset) {
		messageStore.advanceOffset(offset);
		messageStore.startLoad();
		updateState();
	}
	
	/**
	 * Stops further page requests until the model reports the page that is loading now.
	 */
	static final void prepareNextPage(MessageListActivity activity) {
		activity.canLoadMore = false;
	}
	
	private void updateState() {
		// The checks run in order, so a load in progress hides an earlier error, and the end of
		// the data wins over an empty favorites list.
		if (messageStore.isLoading())
			loadState = MessageListState.LOADING;
		else if (messageStore.isAllLoaded())
			loadState = MessageListState.NO_MORE_DATA;
		else if (messageStore.isNoFavorites())
			loadState = MessageListState.NO_FAVO_DATA;
		else if (messageStore.isLoadFailed())
			loadState = MessageListState.ERROR;
		else
			loadState = MessageListState.IDEL;
		stateHelper.applyState(loadState);
	}
	
	@Override
	protected final void initViews() {

		if (getIntent().getExtras().getBoolean("needHeader")) {
			setContentView(R.layout.campus_message_listactivity_with_header);
			setHeaderTitle(R.string.news);
		} else {
			setContentView(R.layout.campus_message_listactivity_without_header);
		}
		
		// The extra holds the lowercase name from MessageType.toString, so it is uppercased before
		// valueOf.
		messageType = MessageType.valueOf(getIntent().getExtras().getString("messageType").toUpperCase());		
		messageStore = new MessageListModel(this);
		messageStore.addObserver(this);
		messageStore.setListType(messageType);
		
		adapter = new BindingAdapter(this, R.layout.campus_message_listview_row, messageStore.getMessages());
		
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View stateLayoutView = inflater.inflate(R.layout.listview_state_view, null);
		stateHelper = new ListFooter(this, stateLayoutView).findViews();
		
		listView = (ListView)findViewById(R.id.listview);
		// The footer is inflated with no parent and added before setAdapter, which older ListView
		// versions require.
		listView.addFooterView(stateLayoutView);
		listView.setAdapter(adapter);
		
		dateLabel = getString(R.string.msg_anno_date);
	}
	
	@Override
	protected final void initListeners() {
		adapter.setViewBinder(new MessageListAdapter(this));
		listView.setOnItemClickListener(new MessageItemClickListener(this));
		listView.setOnScrollListener(new MessageScrollListener(this));
	}
	
	@Override
	protected final void loadData() {
		reload(0);
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Only the favorites list is rebuilt on return, since favorites may have changed in the
		// detail screen.
		if (messageType == MessageType.FAVO_MESSAGE) {
			messageStore.clear();
			adapter.notifyDataSetChanged();
			messageStore.startLoad();
		}
	}
	
	@Override
	public void update(Observable observable, Object data) {
		updateState();
		
		if ((Boolean)data)
			return;
		
		adapter.notifyDataSetChanged();
		// canLoadMore is kept as the inverse of isAllLoaded().
		canLoadMore = !messageStore.isAllLoaded();
	}
}
