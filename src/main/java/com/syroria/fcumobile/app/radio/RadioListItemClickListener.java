/*
 * Handles taps on list items. The footer row retries loading when its state allows, and a radio
 * row opens the info dialog for that radio.
 */
package com.syroria.fcumobile.app.radio;

import android.view.View;
import android.widget.AdapterView;

final class RadioListItemClickListener implements AdapterView.OnItemClickListener {
	
	final RadioListActivity activity;
	
	RadioListItemClickListener(RadioListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
		// id 為 -1 表示點擊的是列表底部的狀態列
		if (id == -1L) {
			// Only retryable states reload, so IDEL and LOADING do nothing here. The adapter is
			// cleared first, and reload does nothing while a load is running.
			if (activity.stateController.getState().shouldLoadMore()) {
				activity.adapter.clear();
				activity.radioModel.reload();
			}
		} else {
			// 顯示廣播介紹內容。
			activity.infoDialog.setRadio((Radio) activity.adapter.getItem(position), position );
			activity.showDialog ( activity.infoDialogId );
		}
	}
	
}
