package com.syroria.fcumobile.blackboard.course;

import java.util.ArrayList;

final class NotifyObserversTask implements Runnable {

	final CourseListLoader loader;
	
	private ArrayList page;
	
	NotifyObserversTask(CourseListLoader outerLoader) {
		loader = outerLoader;
	}
	
	NotifyObserversTask(CourseListLoader outerLoader, ArrayList page) {
		this(outerLoader);
		this.page = page;
	}
	
	@Override
	public void run() {
		// A fetch's courses join the list here, on the UI thread, just before the list is told.
		if (page != null) {
			loader.getCourses().addAll(page);
		}
		// notifyObservers does nothing unless setChanged was called first.
		loader.markChanged();
		loader.notifyObservers();
	}

}
