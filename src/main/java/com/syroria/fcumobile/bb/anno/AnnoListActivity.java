/*
 * Lists the user's courses for the announcement screen and shows the loader's progress in a
 * footer. initViews registers this activity as the observer of a CourseListLoader and hands the
 * adapter the loader's own course list. initListeners installs the row binder, and loadData starts
 * the load. Each notification from the loader arrives in update, which picks an AnnoState, applies
 * it to the footer and the message text, and refreshes the rows.
 */
package com.syroria.fcumobile.bb.anno;

import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import com.syroria.fcumobile.R;
import com.syroria.fcumobile.blackboard.course.CourseListLoader;
import com.syroria.fcumobile.common.ListFooter;
import com.syroria.fcumobile.component.base.BaseListContentActivity;
import com.syroria.fcumobile.component.BindingAdapter;

import java.io.IOException;
import java.util.Observable;
import java.util.Observer;

public class AnnoListActivity extends BaseListContentActivity implements  Observer {
    private BindingAdapter adapter;
    /**
     * Package-visible because AnnoRowFactory reads courses from it by position.
     */
    CourseListLoader courseLoader;
    private ListView listView;
    private ListFooter footer;
    private AnnoState state;

    @Override
    protected final void initViews() {
        setContentView(R.layout.listview_activity_state_toolbar);
        setHeaderTitle(R.string.course_anno);
        courseLoader = new CourseListLoader(this);
        courseLoader.addObserver(this);
        adapter = new BindingAdapter(this, R.layout.listview_row, courseLoader.getCourses());
        listView = (ListView) findViewById(R.id.listview);
        listView.setAdapter(adapter);
        footer = new ListFooter(this, findViewById(R.id.listview_state_view)).findViews();
    }

    @Override
    protected final void initListeners() {
        adapter.setViewBinder(new AnnoRowFactory(this));
    }

    @Override
    protected final void loadData() {
        courseLoader.load();
    }

    @Override
    public void update(Observable o, Object arg) {
        Log.d("FCU", "ArrayList().size(): " + courseLoader.getCourses().size());
        if (courseLoader.isLoading()) {
            state = AnnoState.LOADING;
        } else if (courseLoader.hasFailed()) {
            Exception error = courseLoader.getError();

            // Network errors get the fixed ERROR text; any other exception, such as a non-200
            // reply or the missing-NID check, shows its own message.
            if (error instanceof IOException)
                state = AnnoState.ERROR;
            else {
                // The message is stored on the shared enum constant and stays there until the next
                // such failure overwrites it.
                AnnoState.ERROR_WITH_MESSAGE.setMessage(error.getMessage());
                state = AnnoState.ERROR_WITH_MESSAGE;
            }
        } else
            state = AnnoState.IDLE;

        Log.d("FCU", "currentState: " + state);
        footer.applyState(state);
        ((TextView) findViewById(R.id.listview_state_message)).setText(state.getMessage());
        adapter.notifyDataSetChanged();
    }
}
