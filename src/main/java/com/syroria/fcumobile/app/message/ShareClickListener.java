/*
 * Builds link-share parameters from the current message and opens a new QuickAction popup that
 * lists the share targets.
 */
package com.syroria.fcumobile.app.message;

import android.os.Bundle;
import android.view.View;

import net.londatiga.android.ActionItem;
import net.londatiga.android.QuickAction;

final class ShareClickListener implements View.OnClickListener {
	final MessageDetailActivity activity;

	ShareClickListener(MessageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// A new Bundle on each click keeps the parameters matched to the message shown now, since
		// ShareItemClickListener reads them from the activity later.
		activity.shareParams = new Bundle();
		activity.shareParams.putString("type", "link");
		activity.shareParams.putString("name", activity.currentMessage.getSubject());
		activity.shareParams.putString("source", activity.currentMessage.getLink());
		activity.shareParams.putString("caption", " ");
		activity.shareParams.putString("actions", "{\"name\":\"Get 校園通\", \"link\":\"http://share.example/campusapp\"}");

		activity.quickAction = new QuickAction(view.getContext(), 1);
		activity.quickAction.setAnimStyle(3);

		for (int i = 0; i < activity.actionItems.size(); i++) {
			activity.quickAction.addActionItem((ActionItem)activity.actionItems.get(i));
		}

		// The popup is stored on the activity so the item listener can look up the tapped entry by
		// position.
		activity.quickAction.setOnActionItemClickListener(new ShareItemClickListener(this));

		activity.quickAction.show(view);
	}
}
