/*
 * Wraps a task so that running the wrapper on any thread posts the task to the activity's UI
 * thread.
 */
package com.syroria.fcumobile.app.radio;

final class UiThreadRunnable implements Runnable {

	final RadioListActivity activity;
	
	private Runnable task;

	public UiThreadRunnable(RadioListActivity activity, Runnable task) {
		this.activity = activity;
		this.task = task;
	}

	@Override
	public final void run() {
		activity.runOnUiThread(task);
	}

}
