package com.syroria.fcumobile.common;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syroria.fcumobile.R;

/**
 * Shows a list's load state on a view made from R.layout.listview_state_view: a progress bar and
 * a message. findViews must run before applyState.
 */
public final class ListFooter {
	private final Activity activity;
	private final View root;
	private ProgressBar progressBar;
	private TextView messageView;
	private FooterState state;

	public ListFooter(Activity activity, View root) {
		this.activity = activity;
		this.root = root;
	}

	public final ListFooter findViews() {
		progressBar = (ProgressBar) root.findViewById(R.id.listview_state_progress);
		messageView = (TextView) root.findViewById(R.id.listview_state_message);
		return this;
	}

	public final void applyState(FooterState state) {
		this.state = state;
		root.setVisibility(state.getFooterVisibility());
		progressBar.setVisibility(state.getProgressVisibility());
		// A state without a message resource clears the text.
		int messageResId = state.getMessageResId();
		messageView.setText(messageResId > 0 ? activity.getString(messageResId) : null);
	}

	/**
	 * The last state applied, null before the first.
	 */
	public final FooterState getState() {
		return state;
	}

	public final void setClickListener(View.OnClickListener listener) {
		root.setOnClickListener(listener);
	}
}
