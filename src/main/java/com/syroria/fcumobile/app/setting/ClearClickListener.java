/*
 * Asks the user to confirm before the editor's saved settings are cleared. Only the positive
 * button goes on to ClearConfirmListener; the negative button has no listener and just closes the
 * dialog.
 */
package com.syroria.fcumobile.app.setting;

import android.app.AlertDialog;
import android.view.View;

final class ClearClickListener implements View.OnClickListener {
	
	final SettingEditorActivity activity;

	ClearClickListener(SettingEditorActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		(new AlertDialog.Builder(activity))
			.setTitle("請確認")
			.setMessage("您確定要清除所有相關設定嗎？")
			.setPositiveButton("確定", new ClearConfirmListener(this))
			.setNegativeButton("取消", null)
			.create().show();
	}
}
