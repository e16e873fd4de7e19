/*
 * Shows the emergency contacts in a list: initViews creates the repository and an adapter over its
 * live list, initListeners attaches the row binder and item listener, and loadData fills the list.
 * Tapping a row stores its number in phoneNumber and opens a dialog whose dial button is
 * dialListener, which reads that field back.
 */
package com.syroria.fcumobile.app.emergency;

import android.content.DialogInterface;
import android.widget.ListView;

import com.syroria.fcumobile.R;
import com.syroria.fcumobile.component.BindingAdapter;
import com.syroria.fcumobile.component.base.BaseListContentActivity;

/**
 * Setting up the emergency contact list screen. initListeners dereferences adapter and listView,
 * so initViews must have run before it.
 */
public class EmergencyContactListActivity extends BaseListContentActivity
{
	private ListView listView;
	private BindingAdapter adapter;
	/**
	 * Read directly by the binder and both listeners; it must be set by initViews before loadData
	 * runs, or loadContacts hits a null reference.
	 */
	ContactRepository contactList;
	DialogInterface.OnClickListener dialListener;
	String phoneNumber;
	
	/**
	 * dialListener is built here so it exists before any dialog can use it.
	 */
	public EmergencyContactListActivity()
	{
		dialListener = new CallClickListener(this); 
	}
	
	@Override
	protected final void initViews()
	{
		setContentView(R.layout.emergency_contact_view);
		setHeaderTitle(R.string.emergency_phone);
		
		contactList = new ContactRepository(this);
		
		adapter = new BindingAdapter(this, R.layout.emergency_contact_row, contactList.getContactList());
		listView = (ListView)findViewById(R.id.listview);
		listView.setAdapter(adapter);
	}
	
	@Override
	protected final void initListeners()
	{
		adapter.setViewBinder(new ContactViewBinder(this));
		listView.setOnItemClickListener(new ContactItemClickListener(this));
	}
	
	@Override
	protected final void loadData()
	{
		contactList.loadContacts();
	}
}
