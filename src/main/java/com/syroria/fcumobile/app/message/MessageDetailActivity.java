/*
 * Detail view for one message out of a parcelled list, with a toolbar to step back or forward,
 * toggle favorite and share. messageIndex is the shared state: the Prev and Next listeners change
 * it, then call updateContent and updateNavigation, which read it. The favorite and share
 * listeners work on currentMessage, which only updateContent sets. onCreate must find the text
 * views before the first updateContent, and must fill actionItems before any share click.
 */
package com.syroria.fcumobile.app.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import com.syroria.fcumobile.R;
import com.syroria.fcumobile.common.ActivityViews;
import com.syroria.fcumobile.common.ToolbarButtons;
import com.syroria.fcumobile.component.base.BaseActivity;
import com.syroria.fcumobile.preference.FacebookAuthorizer;

import java.util.LinkedList;
import java.util.List;

import net.londatiga.android.QuickAction;

public class MessageDetailActivity extends BaseActivity {
	
	MessageListModel messageStore;
	
	MessageData currentMessage;
		
	// Share
	Bundle shareParams;
	QuickAction quickAction;
	FacebookAuthorizer preferences;	
	Context context;
	/**
	 * Raw list of ActionItem entries, filled once in onCreate and copied into a new QuickAction on
	 * every share click.
	 */
	List actionItems;	
	
	int messageIndex;

	private TextView deptView;
	private TextView subjectView;
	private TextView bodyView;
	private TextView dateView;
	
	private View prevButton;
	private View nextButton;
	View starButton;	
	
	ToolbarButtons uiHelper;
	
	final void updateContent() {
		currentMessage = messageStore.getMessage(messageIndex);
		deptView.setText(currentMessage.getDept());
		subjectView.setText(currentMessage.getSubject());
		// Bodies carry <br> tags, which a plain-text TextView would show literally, so they become
		// newlines.
		bodyView.setText(currentMessage.getBody().replaceAll("<br>", "\n"));
		dateView.setText(getString(R.string.msg_anno_date) + currentMessage.getDate());
	}
	
	final void updateNavigation() {
		if (messageIndex == 0)
			ToolbarButtons.setButtonEnabled(prevButton, false);
		else
			ToolbarButtons.setButtonEnabled(prevButton, true);
		
		// With a single message both buttons end up disabled, since index 0 is also the last
		// index.
		if (messageIndex == messageStore.getMessages().size() - 1) {
			ToolbarButtons.setButtonEnabled(nextButton, false);
		} else {
			ToolbarButtons.setButtonEnabled(nextButton, true);
		}
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The Facebook login result goes to the authorizer that ShareItemClickListener stored in
        // preferences.
        super.onActivityResult(requestCode, resultCode, data);
        // For Facebook
    	preferences.onActivityResult(requestCode, resultCode, data);
    }
	
	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		messageStore = new MessageListModel(this, getIntent().getParcelableArrayListExtra("message"));
		// Defaults to the first message when the caller gives no index.
		messageIndex = getIntent().getIntExtra("messageIndex", 0);
		actionItems = new LinkedList();
		setContentView(R.layout.campus_message_detail);
		ActivityViews.setHeaderTitle(this, getString(R.string.msg_message_content));
		uiHelper = new ToolbarButtons(this);
		context = this;
		
		deptView = (TextView)findViewById(R.id.campusMessageDetailDept);
		subjectView = (TextView)findViewById(R.id.campusMessageDetailSubject);
		bodyView = (TextView)findViewById(R.id.campusMessageDetailBody);
		bodyView.setAutoLinkMask(Linkify.WEB_URLS);
		dateView = (TextView)findViewById(R.id.campusMessageDetailDate);
		
		updateContent();
		actionItems.add(createActionItem("Facebook", R.drawable.icon_facebook));
        actionItems.add(createActionItem("Plurk", R.drawable.icon_plurk));
        actionItems.add(createActionItem("Twitter", R.drawable.icon_twitter));
		
		prevButton = uiHelper.addButton(R.drawable.icon_prev, new PrevClickListener(this));
		nextButton = uiHelper.addButton(R.drawable.icon_next, new NextClickListener(this));		
		
		// The initial star icon comes from the store; after this, only the click listeners change
		// it.
		int iconResId = messageStore.isFavorite(currentMessage) ? R.drawable.icon_star_filled : R.drawable.icon_star_empty;
		starButton = uiHelper.addButton(iconResId, new FavoriteClickListener(this));
		uiHelper.addButton(R.drawable.icon_share, new ShareClickListener(this));
		
		updateNavigation();
	}
}
