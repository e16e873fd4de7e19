/*
 * Reloads the appropriation list on click, but only when the activity's state allows it (for
 * ListViewState, every value except LOADING); old data is cleared first because parsing appends.
 */
package com.syroria.fcumobile.app.myfcu;

import android.view.View;

final class AppropriationRefreshListener implements View.OnClickListener {
	final AppropriationListActivity activity;

	AppropriationRefreshListener(AppropriationListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (activity.state.shouldLoadMore()) {
			AppropriationListActivity.clearData(activity);
			activity.model.fetch();
		}
	}
}
