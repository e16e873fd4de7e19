package com.syroria.fcumobile.blackboard.course;

final class NotifyObserversTask implements Runnable {

	final CourseListLoader loader;
	
	NotifyObserversTask(CourseListLoader outerLoader) {
		loader = outerLoader;
	}
	
	@Override
	public void run() {
		// notifyObservers does nothing unless setChanged was called first.
		loader.markChanged();
		loader.notifyObservers();
	}

}
