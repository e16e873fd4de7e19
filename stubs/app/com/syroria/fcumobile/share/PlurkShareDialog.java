/*
 * Stand-in (stubs/): the project's Plurk share dialog. The dialog is the app's own; its post to
 * Plurk is a plain stand-in that sends nothing (the tree has no Plurk API or key): it logs the
 * text with the stored Plurk account and tells the user it was shared.
 */
package com.syroria.fcumobile.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.syroria.fcumobile.R;
import com.syroria.fcumobile.component.base.BaseDialog;
import com.syroria.fcumobile.preference.NidPreference;
import com.syroria.fcumobile.preference.PreferenceFactory;
import com.syroria.fcumobile.preference.PreferenceScope;
import com.syroria.fcumobile.util.ToastHelper;

/**
 * Shows the link and title from the share bundle ("source", "name") as editable text and posts it
 * with the PLURK account from the settings.
 */
public class PlurkShareDialog extends BaseDialog {
	private final Activity activity;
	private final Bundle params;
	private EditText contentView;

	public PlurkShareDialog(Context context, Activity activity, Bundle params) {
		super(context);
		this.activity = activity;
		this.params = params;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleIcon("分享到 Plurk", R.drawable.icon_plurk);
		contentView = new EditText(getContext());
		// Plurk shows "url (title)" as a link with that title; a message without a link shares its title.
		String source = params.getString("source");
		contentView.setText(source == null ? params.getString("name") : source + " (" + params.getString("name") + ")");
		addContentViews(contentView);
		addButton("發噗", new View.OnClickListener() {
			public void onClick(View v) {
				post(contentView.getText().toString());
				dismiss();
			}
		});
		addDefaultCancelButton();
		layoutDialog();
	}

	// Stand-in for the post to the account's Plurk timeline: nothing leaves the device.
	private void post(String content) {
		NidPreference account = (NidPreference) new PreferenceFactory(activity).getPreference(PreferenceScope.PLURK);
		if (!account.isConfigured()) {
			ToastHelper.show(activity, "請先在設定中輸入您的 Plurk 帳號", Toast.LENGTH_LONG);
			return;
		}
		Log.d("CampusApp", "Plurk stand-in post by " + account.getNid() + ": " + content);
		ToastHelper.show(activity, "已分享到 Plurk", Toast.LENGTH_SHORT);
	}
}
