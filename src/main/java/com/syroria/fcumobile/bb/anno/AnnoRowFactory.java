package com.syroria.fcumobile.bb.anno;

import android.view.View;
import android.widget.TextView;

import com.syroria.fcumobile.R;
import com.syroria.fcumobile.blackboard.course.Course;
import com.syroria.fcumobile.component.ViewBinder;
import com.syroria.fcumobile.component.ViewHolder;

import java.util.List;

/**
 * Binds course rows for AnnoListActivity: createHolder caches the subject TextView of a new row,
 * and bindView fills it with that course's display title.
 */
final class AnnoRowFactory implements ViewBinder {
    final AnnoListActivity activity;

    AnnoRowFactory(AnnoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final View bindView(int i, View view, List list){
        // The tag is taken to be the holder made by createHolder; the course is looked up in the
        // loader by position, not in the list argument.
        AnnoViewHolder holder = (AnnoViewHolder)view.getTag();
        Course course = activity.courseLoader.getCourse(i);
        holder.subjectText.setText(course.getDisplayTitle());
        return view;
    }

    @Override
    public final ViewHolder createHolder(View row){
        AnnoViewHolder holder = new AnnoViewHolder(activity);
        holder.subjectText = (TextView)row.findViewById(R.id.list_row_subject);
        return holder;
    }
}
