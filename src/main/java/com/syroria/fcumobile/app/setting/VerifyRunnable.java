/*
 * Runs the check on the worker thread between the two UI updates: it posts the locking step,
 * verifies the entered values with the store, saves or clears them by the result text, then posts
 * the result display.
 */
package com.syroria.fcumobile.app.setting;

final class VerifyRunnable implements Runnable {
	
	final SettingEditorActivity activity;

	VerifyRunnable(SettingEditorActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		activity.runOnUiThread(activity.showVerifyingRunnable);
		
		// Only the ID is trimmed; the password is used exactly as typed.
		String id = activity.idEdit.getText().toString().trim();
		String pass = activity.passEdit.getText().toString();
		
		activity.result = activity.preferences.verify(id, pass);
		
		// Either success text replaces the old values with the new pair; the failure text wipes
		// the store, and any other text leaves it unchanged.
		if(activity.result.compareTo("驗證通過！") == 0 || 
				activity.result.compareTo("您的設定已儲存。") == 0) {
			activity.preferences.clear();
			activity.preferences.setId(id);
			activity.preferences.setPassword(pass);
			activity.preferences.commit();
		}
		else if(activity.result.compareTo("驗證失敗。") == 0) {
			activity.resetPreferences();
		}
		
		activity.runOnUiThread(activity.showResultRunnable);
	}
}
