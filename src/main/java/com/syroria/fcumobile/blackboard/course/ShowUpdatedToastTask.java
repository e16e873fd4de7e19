/*
 * Shows a short toast on the loader's activity saying the course list was updated; CourseFetchTask
 * posts it to the UI thread after caching a new list.
 */
package com.syroria.fcumobile.blackboard.course;

import android.widget.Toast;

import com.syroria.fcumobile.util.ToastHelper;

final class ShowUpdatedToastTask implements Runnable {
	
	final CourseListLoader loader;
	
	ShowUpdatedToastTask(CourseListLoader outerLoader) {
		loader = outerLoader;
	}
	
	@Override
	public void run() {
		ToastHelper.show(loader.activity, "修課列表更新完成", Toast.LENGTH_SHORT);
	}

}
