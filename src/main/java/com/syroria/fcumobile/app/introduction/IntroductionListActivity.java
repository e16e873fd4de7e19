/*
 * Lists campus entries: initViews creates an empty IntroductionDataList and an adapter over its
 * live list, initListeners attaches the row binder and click listener, and loadData fills the list
 * from resources.
 */
package com.syroria.fcumobile.app.introduction;

import android.widget.ListView;

import com.syroria.fcumobile.R;
import com.syroria.fcumobile.component.BindingAdapter;
import com.syroria.fcumobile.component.base.BaseListContentActivity;

public class IntroductionListActivity extends BaseListContentActivity
{
	/**
	 * Package-private because the binder and click listener read it directly.
	 */
	IntroductionDataList campusList;
	private ListView listView;
	private BindingAdapter adapter;

	@Override
	protected final void initViews()
	{
		setContentView(R.layout.campus_introduction_listactivity);
		setHeaderTitle(R.string.campus_intro);

		campusList = new IntroductionDataList(this);

		// The adapter holds the same list object that loadCampusData later appends to.
		adapter = new BindingAdapter(this,
				R.layout.campus_introduction_listview_row,
				campusList.getDataList());

		listView = (ListView) findViewById(R.id.listview);
		listView.setAdapter(adapter);
	}

	@Override
	protected final void initListeners()
	{
		// This dereferences adapter and listView, so initViews must run first.
		adapter.setViewBinder(new IntroductionViewBinder(this));
		listView.setOnItemClickListener(new IntroductionItemClickListener(this));
	}

	@Override
	protected final void loadData()
	{
		campusList.loadCampusData();
	}

}
