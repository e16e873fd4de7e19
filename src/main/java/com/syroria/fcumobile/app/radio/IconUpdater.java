/*
 * Puts a radio's loaded bitmap on a list row's icon and fades it in, but only if the row still
 * shows that radio.
 */
package com.syroria.fcumobile.app.radio;

final class IconUpdater implements Runnable {
	
	final RadioListActivity activity;

	private final RadioRowHolder holder;
	private final Radio radio;

	IconUpdater(RadioListActivity activity, RadioRowHolder holder, Radio radio) {
		this.activity = activity;
		this.holder = holder;
		this.radio = radio;
	}

	@Override
	public final void run() {
		// Rows are reused, and the adapter stamps radioId again on each bind, so a row that now
		// shows another radio is left unchanged.
		if (holder.radioId == radio.getUserName()) {
			holder.icon.setImageBitmap(radio.getImage());
			holder.icon.startAnimation(activity.fadeInAnimation);
		}
	}

}
