package com.syroria.fcumobile.app.calendar;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syroria.fcumobile.R;
import com.syroria.fcumobile.common.ListFooter;
import com.syroria.fcumobile.common.ToolbarButtons;
import com.syroria.fcumobile.component.BindingAdapter;
import com.syroria.fcumobile.component.SectionedAdapter;
import com.syroria.fcumobile.component.ViewBinder;
import com.syroria.fcumobile.component.base.BaseListContentActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * Activity for displaying campus calendar in week view
 * 
 */
public class CalendarListActivity extends BaseListContentActivity implements
		Observer {
	/* Contents */
	private ToolbarButtons actionBar;
	private TextView titleView;
	private ListView listView;
	private ListFooter stateView;

	/* Data */
	SectionedAdapter adapter;
	private Map sectionIndexes;
	private Map sections;
	String location;

	/* Loader */
	CalendarListModel sourceLoader;
	EventLoader eventLoader;

	/* Dates */
	int year;
	int month;
	int day;

	/* States */
	CalendarState state;

	/*
	 * ---------- WORKFLOW ----------
	 */

	final void navigateWeek(int direction) {
		// Drops the request while a load is running or before a calendar is chosen, so two load
		// threads never append to the same event list at once.
		if (eventLoader.isLoading() || !eventLoader.hasUserIds()) {
			return;
		}
		// Clears the grouped sections and the shown list before the reload starts, so the old
		// week's rows disappear while the new one loads.
		sectionIndexes.clear();
		sections.clear();
		adapter.clear();
		adapter.notifyDataSetChanged();
		eventLoader.clearEvents();
		// Directions 0, 1 and 2 reset, advance or step back the week; any other value, such as 3,
		// keeps the current offset and only reloads.
		eventLoader.shiftWeek(direction);
		eventLoader.startLoad();
	}

	/**
	 * Events arrive sorted by start, so each new day key gets the next index in date order. For
	 * example, keys A, A, B give A→0 with two events and B→1.
	 */
	private void groupEventsByDay() {
		int sectionIndex = 0;
		for (CalendarEvent event : (ArrayList<CalendarEvent>) eventLoader.getEvents()) {
			String key = event.getDayKey();
			Integer index = (Integer) sectionIndexes.get(key);
			if (index == null) {
				index = sectionIndex++;
				sectionIndexes.put(key, index);
				sections.put(index, new ArrayList());
			}
			((ArrayList) sections.get(index)).add(event);
		}
	}

	/**
	 * HashMap iteration order is not defined, so the keys are sorted to add sections in index
	 * order. Each section list holds at least one event, and its first event's day key becomes the
	 * title.
	 */
	private void buildSections() {
		List keys = new ArrayList(sections.keySet());
		Collections.sort(keys);
		for (Iterator it = keys.iterator(); it.hasNext();) {
			Integer key = (Integer) it.next();
			String title = ((CalendarEvent) ((ArrayList) sections.get(key))
					.get(0)).getDayKey();
			ArrayList data = (ArrayList) sections.get(key);
			BindingAdapter listAdapter = new BindingAdapter(this,
					R.layout.calendar_listview_row, data);
			listAdapter.setViewBinder(rowAdapter);
			adapter.addSection(title, listAdapter);
		}
	}

	/*
	 * ---------- INIT ----------
	 */

	@Override
	protected final void initViews() {
		// Views
		setContentView(R.layout.calendar_listview_activity);
		titleView = setHeaderTitle(R.string.campus_calendar);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
		listView = (ListView) findViewById(R.id.listview);
		stateView = new ListFooter(this,
				findViewById(R.id.listview_state_view)).findViews();

		// Loaders
		sourceLoader = new CalendarListModel(this);
		sourceLoader.addObserver(this);
		eventLoader = new EventLoader(this);
		eventLoader.addObserver(this);

		// Data
		adapter = new SectionedAdapter(this,
				R.layout.calendar_listview_section_header);
		sectionIndexes = new HashMap();
		sections = new HashMap();
		listView.setAdapter(adapter);

		// Toolbar
		actionBar = new ToolbarButtons(this);

		// Dates
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);

		// Data
		location = getString(R.string.cal_location);
	}

	/**
	 * The dialog ids are final fields set here. onCreateDialog switches on the same literals 0, 1
	 * and 2.
	 */
	public CalendarListActivity() {
		super();
		DIALOG_LIST = 0;
		DIALOG_DATE = 1;
		DIALOG_SEARCH = 2;
		dateSetListener = new DateSetListener(CalendarListActivity.this);
		rowAdapter = new EventListAdapter(CalendarListActivity.this);
	}

	private ViewBinder rowAdapter;

	/* Listeners */
	@Override
	protected final void initListeners() {
		// List item
		listView.setOnItemClickListener(new ItemClickListener(
				CalendarListActivity.this));
		// Footer
		stateView.setClickListener(new RetryClickListener(
				CalendarListActivity.this));

		// Toolbar
		actionBar.addButton(R.drawable.icon_prev, new PrevClickListener(
				CalendarListActivity.this));
		actionBar.addButton(R.drawable.icon_target, new TodayClickListener(
				CalendarListActivity.this));
		actionBar.addButton(R.drawable.icon_next, new NextClickListener(
				CalendarListActivity.this));
		actionBar.addButton(R.drawable.icon_list, new ListDialogClickListener(
				CalendarListActivity.this));
		actionBar.addButton(R.drawable.icon_calendar,
				new DateDialogClickListener(CalendarListActivity.this));
	}

	/* Trigger Loading */
	@Override
	protected final void loadData() {
		// Get calendar list of current user
		sourceLoader.loadCalendars();
	}

	/*
	 * ---------- DIALOGS ----------
	 */

	/* Dialog types */
	private final int DIALOG_LIST;
	private final int DIALOG_DATE;
	private final int DIALOG_SEARCH;

	/* Date Setter */
	private DatePickerDialog.OnDateSetListener dateSetListener;

	/* Dialog Factory */
	@Override
	protected Dialog onCreateDialog(int type) {
		Dialog dialog;

		switch (type) {
		// onCreateDialog runs once per id. Later showDialog calls reuse the dialog, so the date
		// is the one captured when it was first shown; the list dialog is removed before each
		// show and so always has the current calendar names.
		case 1:
			dialog = new DatePickerDialog(this, dateSetListener, year, month,
					day);
			break;
		case 0:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder
					.setTitle(getString(R.string.campus_calendar))
					.setNeutralButton(
							getString(R.string.cal_refresh_list),
							new RefreshListener(CalendarListActivity.this))
					.setNegativeButton(getString(R.string.str_cancel),
							new DismissListener(CalendarListActivity.this))
					.setSingleChoiceItems(sourceLoader.getCalendarNames(),
							sourceLoader.getSelectedIndex(),
							new SourceChoiceListener(CalendarListActivity.this));
			dialog = builder.create();
			break;
		case 2:
			EditText editText = new EditText(this);
			AlertDialog.Builder searchBuilder = new AlertDialog.Builder(this);
			searchBuilder
					.setTitle("請輸入查詢關鍵字")
					.setView(editText)
					.setPositiveButton("查詢",
							new SearchConfirmListener(
									CalendarListActivity.this))
					.setNegativeButton("取消",
							new SearchCancelListener(
									CalendarListActivity.this));
			dialog = searchBuilder.create();
			break;
		default:
			dialog = null;
		}
		return dialog;
	}

	/*
	 * ---------- OBSERVER ----------
	 */

	@Override
	public void update(Observable observable, Object data) {
		// The first matching check decides the footer state, and source loader states take
		// precedence over event loader states.
		if (sourceLoader.isLoading()) {
			state = CalendarState.LOADING_USER_ID;
		} else if (sourceLoader.hasFailed()) {
			state = CalendarState.ERROR;
		} else if (eventLoader.isLoading()) {
			state = CalendarState.LOADING;
		} else if (eventLoader.isNoData()) {
			state = CalendarState.NO_DATA;
		} else if (eventLoader.isError()) {
			state = CalendarState.ERROR;
		} else {
			state = CalendarState.IDLE;
		}
		stateView.applyState(state);
		// Once the sources have finished loading and at least one exists, the selected calendar
		// becomes the query user and the current week loads; a saved choice past the end of the
		// list falls back to the first calendar. The return keeps this path from rendering events.
		if (observable instanceof CalendarListModel) {
			if (!sourceLoader.isLoading() && !sourceLoader.hasFailed()
					&& !sourceLoader.getCalendars().isEmpty()) {
				if (sourceLoader.getSelectedCalendar() == null) {
					sourceLoader.setSelectedIndex(0);
				}
				eventLoader.setUserIds(new String[] { sourceLoader
						.getSelectedCalendar().getCalId() });
				navigateWeek(0);
			}
			return;
		}
		// Only a finished load rebuilds the title and sections, and only while a calendar is chosen
		// (a list refresh that failed leaves none). The notification sent at the start
		// of a load can arrive after the load has finished, so the sections are rebuilt from
		// scratch.
		if (observable instanceof EventLoader && !eventLoader.isLoading()
				&& eventLoader.hasUserIds() && sourceLoader.getSelectedCalendar() != null) {
			titleView.setText(sourceLoader.getSelectedCalendar().getName()
					+ "\n" + eventLoader.getRangeText());
			sectionIndexes.clear();
			sections.clear();
			adapter.clear();
			groupEventsByDay();
			buildSections();
			adapter.notifyDataSetChanged();
		}
	}
}
