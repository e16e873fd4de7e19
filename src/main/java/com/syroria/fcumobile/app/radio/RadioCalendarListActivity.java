package com.syroria.fcumobile.app.radio;

import android.util.TypedValue;
import android.widget.ListView;
import android.widget.TextView;

import com.syroria.fcumobile.R;
import com.syroria.fcumobile.common.ActivityViews;
import com.syroria.fcumobile.common.ListFooter;
import com.syroria.fcumobile.component.BindingAdapter;
import com.syroria.fcumobile.component.SectionedAdapter;
import com.syroria.fcumobile.component.ViewBinder;
import com.syroria.fcumobile.component.base.BaseListContentActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * Shows calendar events in sections, one per day text, rebuilt each time CalendarLoader reports
 * that loading has finished.
 */
public class RadioCalendarListActivity extends BaseListContentActivity implements Observer {
    CalendarLoader loader;

	SectionedAdapter adapter;
	private ViewBinder rowBinder = new CalendarRowFactory(this);
    private ListView listView;
    private ListFooter stateController;
    private TextView titleView;
    /**
     * Maps a date title (String) to its section index (Integer).
     */
    private Map sectionIndexByTitle;
    /**
     * Maps a section index (Integer) to all its events (ArrayList of CalendarEvent).
     */
    private Map eventsBySection;
    CalendarViewState state;
    String unitLabel;

	/**
	 * Delete all items in the view and reset the underlying data structure
	 */
	final void clearData() {
        // Both maps must be emptied together with the adapter. Otherwise update() would append to
        // old section lists, and populateSections() would add duplicate sections.
        sectionIndexByTitle.clear();
        eventsBySection.clear();
		adapter.clear();
		adapter.notifyDataSetChanged();
	}

	/**
	 * Populate all data section from grouping data {@code eventsBySection}
	 */
	private void populateSections() {
		// Create adapter for each event list
        // Sort the eventsBySection map by keys
        List keyList = new ArrayList(eventsBySection.keySet());
        // HashMap key order is unspecified. Sorting the indexes restores the order in which each
        // day first appeared in the loader's event list.
        Collections.sort(keyList);
        // The keys run from 0 to the number of sections minus one
        Iterator iterator = keyList.iterator();
        while (iterator.hasNext()) {
            Integer key = (Integer) iterator.next();
            // A section list is created only just before its first event is added, so get(0)
            // always exists.
            String title = ((CalendarEvent) ((ArrayList) eventsBySection.get(key)).get(0)).getDayText();
            BindingAdapter rowAdapter = new BindingAdapter(this, R.layout.calendar_listview_row, (ArrayList) eventsBySection.get(key));
            rowAdapter.setViewBinder(rowBinder);
            adapter.addSection(title, rowAdapter);
        }
	}

	/**
	 * Set up the views, the CalendarLoader and the sectioned adapter
	 */
	@Override
	protected final void initViews() {
		setContentView(R.layout.calendar_listview_activity);
		
		titleView = ActivityViews.setHeaderTitle(this, "電台行事曆");
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);

		loader = new CalendarLoader(this);
		loader.addObserver(this);
		
		adapter = new SectionedAdapter(this, R.layout.calendar_listview_section_header);
        sectionIndexByTitle = new HashMap();
        eventsBySection = new HashMap();
		listView = (ListView) findViewById(R.id.listview);
		listView.setAdapter(this.adapter);
		
		stateController = new ListFooter(this, findViewById(R.id.listview_state_view)).findViews();
		unitLabel = getString(R.string.cal_location);
	}
	
	/**
	 * Bind listeners
	 */
	@Override
	protected final void initListeners() {
		listView.setOnItemClickListener(new CalendarItemClickListener(this));
		stateController.setClickListener(new RefreshClickListener(this));
	}
	
	@Override
	protected final void loadData() {
        // Skipped while a load is running, so the events list is not cleared while the background
        // thread is still appending to it.
        if (!loader.isLoading()) {
        	clearData();
        	loader.clearEvents();
        	loader.startLoading();
        }
	}
	
	@Override
	public void update(Observable observable, Object data) {
        // Order matters. LOADING wins, and NO_DATA is checked before ERROR because a no-data
        // failure leaves the loader's error flag unchanged.
        if (loader.isLoading()) {
        	state = CalendarViewState.LOADING;
        } else if (loader.hasNoData()) {
        	state = CalendarViewState.NO_DATA;
        } else if (loader.hasError()) {
        	state = CalendarViewState.ERROR;
        } else {
        	state = CalendarViewState.IDLE;
        }
        stateController.applyState(state);

        // Populate sections and its data if data modified
        if (observable instanceof CalendarLoader && !loader.isLoading()) {
        	// The start notification may arrive after the load has ended; start from empty sections.
        	clearData();
        	// Create hash keys based on date property
            int nextKey = 0;
            Iterator iterator = loader.getEvents().iterator();
            while (iterator.hasNext()) {
            	CalendarEvent element = (CalendarEvent) iterator.next();
                String dateTitle = element.getDayText();
                Integer sectionIndex = (Integer) sectionIndexByTitle.get(dateTitle);
                // Check if date section exist or not
                if (sectionIndex == null) {
                    // Indexes run 0, 1, 2… in order of first appearance. For example, days A, A,
                    // B, A give A→0 and B→1.
                    sectionIndex = nextKey;
                    sectionIndexByTitle.put(dateTitle, nextKey);
                    // No data for this index, so create new data set
                    eventsBySection.put(sectionIndex, new ArrayList());
                    nextKey++;
                }
                ((ArrayList) eventsBySection.get(sectionIndex)).add(element);
            }
	        // A new collection of events has been downloaded.
	        // Update the modified views to reflect the new values.
	        populateSections();
	        adapter.notifyDataSetChanged();
	    }
	}
}
