/*
 * Handles a tap in the share popup by matching the entry's title, then passes the activity's
 * shareParams to the Facebook, Plurk or Twitter sharing path.
 */
package com.syroria.fcumobile.app.message;

import com.syroria.fcumobile.preference.FacebookAuthorizer;
import com.syroria.fcumobile.preference.PreferenceFactory;
import com.syroria.fcumobile.preference.PreferenceScope;
import com.syroria.fcumobile.preference.TwitterAuthorizer;
import com.syroria.fcumobile.share.PlurkShareDialog;

import net.londatiga.android.ActionItem;
import net.londatiga.android.QuickAction;

final class ShareItemClickListener implements QuickAction.OnActionItemClickListener {

	final ShareClickListener shareClick;

	ShareItemClickListener(ShareClickListener shareClick) {
		this.shareClick = shareClick;
	}

	@Override
	public final void onItemClick(QuickAction source, int pos, int actionId) {
		ActionItem actionItem = shareClick.activity.quickAction.getActionItem(pos);			
		// Titles must match exactly the strings MessageDetailActivity used when it created the
		// items; a title that matches none does nothing.
		if (actionItem.getTitle().compareTo("Facebook") == 0) {
			// The Facebook authorizer is stored on the activity so its onActivityResult can pass
			// the login result back.
			shareClick.activity.preferences =
					(FacebookAuthorizer)new PreferenceFactory(shareClick.activity.context).getPreference(PreferenceScope.FACEBOOK);
			shareClick.activity.preferences.share(shareClick.activity, shareClick.activity.shareParams);
		}
		else if (actionItem.getTitle().compareTo("Plurk") == 0) {
			PlurkShareDialog pdialog = new PlurkShareDialog(shareClick.activity.context, shareClick.activity, shareClick.activity.shareParams);
			pdialog.show();
		}
		else if (actionItem.getTitle().compareTo("Twitter") == 0) {
			TwitterAuthorizer tpreferences =
					(TwitterAuthorizer)new PreferenceFactory(shareClick.activity.context).getPreference(PreferenceScope.TWITTER);
			// The Twitter authorizer is local, so the activity's onActivityResult never forwards
			// results to it.
			tpreferences.share(shareClick.activity, shareClick.activity.shareParams);
		}
	}
}
