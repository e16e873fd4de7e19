/*
 * Dialog that shows one radio's title, unit, brief and description, plus a play button when the
 * radio is on air. onCreate builds the views once, and show fills them from the radio given to
 * setRadio, so setRadio must come before each show. The play button goes through
 * InfoDialogClickListener, which calls the closeListener passed to the constructor and then
 * dismisses the dialog. A second button is added with no listener of its own.
 */
package com.syroria.fcumobile.app.radio;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syroria.fcumobile.R;
import com.syroria.fcumobile.component.base.BaseDialog;

public final class RadioInfoDialog extends BaseDialog {
	
	private TextView titleView;
	private TextView subtitleView;
	private TextView descriptionView;
	private TextView timeView;
	private ScrollView scrollView;
	private Button button;
	private Radio radio;
	/**
	 * List position of the shown radio, copied onto the play button's tag when the button is
	 * visible.
	 */
	private int position;
	/**
	 * Called by InfoDialogClickListener when the play button is pressed, before the dialog
	 * dismisses.
	 */
	View.OnClickListener closeListener = null;
	
	public  RadioInfoDialog(Context context, View.OnClickListener closeListener) {
		super(context);
		this.closeListener = closeListener;
	}
	
	public final void setRadio(Radio radio, int position) {
		this.radio = radio; 
		this.position = position;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 設定Dialog Titlebar標題
		titleBackgroundColor = getContext().getResources()
						.getColor ( R.color.head_bottom );
		setTitleText ( "校園電台資訊" );
		//設定 Dialog button 
		button = new Button(getContext());
		button.setBackgroundDrawable(
			getContext().getResources().getDrawable(R.drawable.gray_button));
		button.setTextColor(Color.WHITE);
		button.setText("播放");
		addButtons(button);
		// 設定Dialog 標題文字
		titleView = createTextView(null, Color.BLACK, 16, Typeface.DEFAULT_BOLD, new int[] { 10, 10, 10, 0 });
		// 設定Dialog 副標題文字
		subtitleView = createTextView(null, Color.BLACK, 16, Typeface.DEFAULT_BOLD, new int[] { 15, 10, 15, 0 });
		// 設定Dialog 內文文字
		descriptionView = createTextView(null, Color.BLACK, 14, Typeface.DEFAULT, new int[] { 15, 15, 15, 0 });
		timeView = createTextView(null, Color.BLACK, 14, Typeface.DEFAULT, new int[] { 15, 10, 15, 15 });
		
		scrollView = new ScrollView(getContext());
		scrollView.setLayoutParams(FILL_PARAMS);

		LinearLayout dialogLayout = new LinearLayout(getContext());

		dialogLayout.setLayoutParams(FILL_PARAMS);
		dialogLayout.setOrientation(LinearLayout.VERTICAL);
		dialogLayout.addView(descriptionView);
		dialogLayout.addView(timeView);
		// Only the description and time text sit inside the ScrollView, so they scroll together
		// while the title and unit text stay above them.
		scrollView.addView(dialogLayout);
		
		addContentViews ( titleView, subtitleView, scrollView );
		addButton ( "關閉", null );
		button.setOnClickListener ( new InfoDialogClickListener ( this ) );
		layoutDialog ();
	}
	
	@Override
	public final void show() {
		// super.show must come first: a Dialog runs onCreate during its first show, so the views
		// filled below exist only after this call.
		super.show();
		titleView.setText ( radio.getTitle () );
		subtitleView.setText ( "單位:" + radio.getDisplayName () );
		descriptionView.setText ( radio.getBrief () );
		timeView.setText ( radio.getDescription () );
		// Only an on-air radio gets the play button, tagged with its list position; otherwise GONE
		// removes the button from the layout.
		if(radio.isOnAir()){
			button.setTag ( position );
			button.setVisibility ( View.VISIBLE );
		}else{
			button.setVisibility ( View.GONE );
		}
		// Resets the scroll so that a radio shown after a long, scrolled description starts at the
		// top.
		scrollView.scrollTo ( 0, 0 );
	}
	
}
