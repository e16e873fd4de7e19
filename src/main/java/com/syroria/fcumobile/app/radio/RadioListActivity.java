/*
 * Shows one tab's list of radios, online or offline as chosen by the radioType extra, backed by a
 * RadioListModel that this activity observes. The model loads the radios, the adapter renders rows
 * through RadioRowAdapter, and update maps the model's flags to footer states. A radio list passed
 * in the intent is reused instead of reloaded, and then only icons are fetched. The activity also
 * holds the player launcher, header style and dialogs that other classes use when a row is tapped.
 */
package com.syroria.fcumobile.app.radio;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

import com.syroria.fcumobile.R;
import com.syroria.fcumobile.common.ActivityViews;
import com.syroria.fcumobile.common.ListFooter;
import com.syroria.fcumobile.component.BindingAdapter;
import com.syroria.fcumobile.component.base.BaseListContentActivity;
import com.syroria.fcumobile.thirdparty.radio.RadioPlayParams;
import com.syroria.fcumobile.thirdparty.radio.RadioPlayerLauncher;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class RadioListActivity extends BaseListContentActivity implements Observer {
	BindingAdapter adapter;
	ListFooter stateController;
	RadioListModel radioModel;
	RadioPlayParams headerStyle;
	RadioInfoDialog infoDialog;
	Bitmap placeholderImage;
	Animation fadeInAnimation;
	RadioPlayerLauncher playerLauncher;
	
	private ListView listView;
	private RadioType radioType;
	
	View.OnClickListener dialogClickListener = new RadioListClickListener(this);

	/**
	 * Dialog ids handed to onCreateDialog. As final ints with constant values, they can serve as
	 * case labels.
	 */
	final int installDialogId = 1;
	final int updateDialogId = 2;
	final int infoDialogId = 3;

	// Hooks the row holder to the radio's callback
	static void setIconCallback(RadioListActivity activity, Radio radio, RadioRowHolder holder) {
		// The Radio runs this wrapper through runCallback, with the holder and radio given here
		// bound into the updater.
		radio.setCallback(new UiThreadRunnable(activity, new IconUpdater(activity, holder, radio)));
	}
	
	@Override
	protected final void initViews() {
		setContentView(R.layout.listview_activity);
		ActivityViews.setHeaderTitle(this, "逢甲校園電台");
		
		// The extra holds a lowercase RadioType name such as "onair", so it is upper-cased before
		// valueOf. A missing extra throws.
		radioType = RadioType.valueOf(getIntent().getExtras().getString("radioType").toUpperCase());

		// Check if we have existing RadioList data which can be safely reused
		ArrayList radios = getIntent().getParcelableArrayListExtra("com.syroria.fcumobile.app.radio");
		// A list passed in the intent seeds the model instead of starting it empty.
		if (radios != null) {
			// Create new RadioListModel with existing radios as its new collection
			radioModel = new RadioListModel(this, radios);
		} else {
			// Create a new RadioListModel with defaults
			radioModel = new RadioListModel(this);
		}
		radioModel.addObserver(this);
		radioModel.setMode(radioType);


		// Configure stateController for managing list state
		LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		View footerView = inflater.inflate(R.layout.listview_state_view, null);
		stateController  = new ListFooter(this, footerView).findViews();
		stateController.applyState(RadioListState.IDEL);

		// Configure adapter for podcast list
		adapter = new BindingAdapter(this, R.layout.listview_row_radio, radioModel.getRadios());
		listView = (ListView) findViewById(R.id.listview);
		// The footer is added before setAdapter, which older Android versions require for
		// addFooterView.
		listView.addFooterView(footerView);
		listView.setAdapter(this.adapter);
        
        playerLauncher = new RadioPlayerLauncher(this, "FCU");

		// Scaled once to 50 by 50 pixels with filtering and kept in a field.
		this.placeholderImage = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.no_image_icon), 50, 50, true);
		this.fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
		// Built once here and returned for infoDialogId in onCreateDialog.
		infoDialog = new RadioInfoDialog(this, dialogClickListener);
		
		//builds up header style
		headerStyle = new RadioPlayParams();		
		headerStyle.title = "逢甲校園電台";
		headerStyle.textColor = Color.WHITE;
		headerStyle.textAlign = 14;
		headerStyle.headerHeight = 50;
		headerStyle.headerBgColor = this.getResources().getColor(R.color.head_bottom);
		headerStyle.bgColor = Color.WHITE;
		headerStyle.infoLabel = "單位";
		headerStyle.showFavorite = false;
	}

	@Override
	protected final void initListeners() {
		adapter.setViewBinder(new RadioRowAdapter(this));
		
		listView.setOnItemClickListener(new RadioListItemClickListener(this));
	}
	
	@Override
	protected final void loadData() {
		// An empty list means a first load. A reused list only needs its icons fetched, and the
		// footer goes straight to the refresh state.
		if (radioModel.getRadios().isEmpty()) {
			radioModel.load();
		} else {
			radioModel.loadAllIcons();
			stateController.applyState(RadioListState.REFRESH);
		}
	}

	private AlertDialog.Builder createBaseDialogBuilder() {
		// Shared by the install and update dialogs. The positive button goes to
		// RadioListDialogClickListener, and the negative button only dismisses.
		return new AlertDialog.Builder(this)
				.setCancelable(true)
				.setPositiveButton("好", new RadioListDialogClickListener(this))
				.setNegativeButton("取消", null);
	}

	@Override
    protected Dialog onCreateDialog(int id) {
    	Dialog dialog;

    	switch (id) {
    		case installDialogId:
    			dialog = createBaseDialogBuilder()
    					.setTitle("需要安裝額外的應用程式")
    					.setMessage("播放校園電台需要安裝播放器，請問是否前往 Google Play 檢視該應用程式？")
    					.create();
    			break;
    		case updateDialogId:
    			dialog = createBaseDialogBuilder()
    					.setTitle("需要更新應用程式")
    					.setMessage("您的校園電台播放器需要更新版本，請問是否前往 Google Play 檢視該應用程式？")
    					.create();
    			break;
    		case infoDialogId:
    			// The activity caches dialogs by id, so this single instance built in initViews
    			// is reused.
    			dialog = infoDialog;
    			break;
    		default:
    			// Any other id falls back to the base class.
    			dialog = super.onCreateDialog(id);
    	}
        return dialog;
	}
	
	@Override
	public void update(Observable model, Object data) {
		// The checks run in priority order: loading, then error, then no connection, then no data.
		// Only when all pass are rows refreshed and icons requested.
		if (model instanceof RadioListModel) {
			if (radioModel.isLoading()) { // If model is loading show loader ui
				stateController.applyState(RadioListState.LOADING);
			} else if (radioModel.isError()) {
				stateController.applyState(RadioListState.ERROR);
			} else if (!radioModel.isConnected()) {
				stateController.applyState(RadioListState.CONNECT);
			} else if (!radioModel.hasData()) {
				stateController.applyState(RadioListState.DATA);
			} else {
				adapter.notifyDataSetChanged();
				radioModel.loadAllIcons();
				stateController.applyState(RadioListState.REFRESH);
			}
		}
	}
}
