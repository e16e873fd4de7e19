/*
 * Runs the app's home screen. onCreate inflates the layout and wires each image button to a
 * listener object that calls back into launchActivity, openUrl, openWebBrowser or
 * isNetworkConnected. It also builds dot indicators for the horizontal pager, refreshes stored
 * preferences, may show a notice dialog and starts radio loading. The listener classes read and
 * write the package-private fields newsPreferences, radioManager, pageIndicators and currentPage,
 * so onCreate and setupViews must run before any of them fires. As an Observer of RadioListModel,
 * update switches the bottom banner between a poster and the on-air radio.
 */
package com.syroria.fcumobile;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.syroria.fcumobile.app.calendar.CalendarListActivity;
import com.syroria.fcumobile.app.emergency.EmergencyContactListActivity;
import com.syroria.fcumobile.app.favor.FavorActivity;
import com.syroria.fcumobile.app.introduction.IntroductionTabActivity;
import com.syroria.fcumobile.app.message.NewMessageActivity;
import com.syroria.fcumobile.app.myfcu.MainPageActivity;
import com.syroria.fcumobile.app.radio.RadioListModel;
import com.syroria.fcumobile.app.radio.RadioType;
import com.syroria.fcumobile.app.setting.SettingListActivity;
import com.syroria.fcumobile.app.wifi.WiFiActivity;
import com.syroria.fcumobile.browser.WebBrowserActivity;
import com.syroria.fcumobile.common.ActivityViews;
import com.syroria.fcumobile.common.CampusWifiTask;
import com.syroria.fcumobile.component.base.BaseActivity;
import com.syroria.fcumobile.preference.NidPreference;
import com.syroria.fcumobile.preference.PreferenceFactory;
import com.syroria.fcumobile.preference.PreferenceKey;
import com.syroria.fcumobile.preference.PreferenceScope;
import com.github.ysamlan.horizontalpager.HorizontalPager;

import java.util.Observable;
import java.util.Observer;

public class FCUMobileActivity extends BaseActivity implements Observer {
	
	/**
	 * Threshold for the stored VIEW_NEW_MESSAGE value; NewVersionNeutralListener saves this number
	 * so the notice in onCreate stops appearing.
	 */
	long minMessageVersion = 2;
	
	private ViewFlipper bannerFlipper;
	
	private PreferenceFactory preferenceManager;
	
	/**
	 * Written by NewVersionNeutralListener, so it stays package-visible and must be set in
	 * onCreate before the dialog is shown.
	 */
	NidPreference newsPreferences;
	
	/**
	 * Set in onCreate; onRestart and RadioButtonClickListener both use it, so neither may run
	 * before onCreate has assigned it.
	 */
	RadioListModel radioManager;
	
	private ImageButton findImageButton(int id) {
		return (ImageButton)findViewById(id);
	}
	
	/**
	 * Attaches an ActivityLauncher that holds this activity and the target class.
	 */
	private void bindActivityButton(int id, Class<?> activity) {
		findImageButton(id)
			.setOnClickListener(new ActivityLauncher(this, activity));
	}
	
	/**
	 * The listener receives the id along with the url; on click it checks connectivity before
	 * calling openUrl.
	 */
	private void bindUrlButton(final int id, final String url) {
		ImageButton imgButton = (ImageButton)findViewById(id);
		imgButton.setOnClickListener(
			new UrlButtonClickListener(this, id, url)
		);
	}
	

	/**
	 * Like bindUrlButton, but the listener opens the url in the in-app browser with titleId as its
	 * title.
	 */
	private void bindTitledUrlButton(final int id, final String url, final int titleId) {
		ImageButton imgButton = (ImageButton)findViewById(id);
		imgButton.setOnClickListener(
			new TitledUrlButtonClickListener(this, id, url, titleId)
		);
	}
	
	/**
	 * Unlike bindActivityButton, routes the click through a ConnectionGuardListener given this id
	 * and target class.
	 */
	private void bindOnlineActivityButton(final int id, final Class<?> activity) {
		ImageButton imgButton = (ImageButton)findViewById(id);
		imgButton.setOnClickListener(
			new ConnectionGuardListener(this, id, activity)
		);
	}
	
	/**
	 * Explicit intent, so the class must be an activity declared for this app.
	 */
	void launchActivity(Class<?> activityClass) {
		Intent intent = new Intent();
		intent.setClass(this, activityClass);
		startActivity(intent);
	}
	
	/**
	 * ACTION_VIEW lets the system choose a handler for the url; no connectivity check happens
	 * here, because the calling listener does that first.
	 */
	void openUrl(String url) {
		Uri uri = Uri.parse(url);
		startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}
	
	// Opens the url in the in-app browser with the given title resource
	void openWebBrowser(String url, int titleResId) {
		Intent intent = new Intent();
		intent.setClass(this, WebBrowserActivity.class);
		intent.putExtra("url", url);
		// The title resource is resolved to text here, so WebBrowserActivity receives a string,
		// not an id.
		intent.putExtra("title", getResources().getString(titleResId));
		startActivity(intent);
	}
	
	/**
	 * True only when the connectivity service exists, an active network is reported and it is
	 * connected; a missing service or no active network gives false.
	 */
	boolean isNetworkConnected() {
		ConnectivityManager conMan =
				(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		if(conMan != null) {
			NetworkInfo activeNetwork = conMan.getActiveNetworkInfo();
			if(activeNetwork != null) {
				return activeNetwork.isConnected();
			}
		}
		return false;
	}
	
	/**
	 * Built during field initialisation with this activity and attached to libraryButton in
	 * setupViews.
	 */
	private View.OnClickListener libraryClickListener = 
			new LibraryClickListener(this);
	
	private ImageButton libraryButton;
	/**
	 * Must run after setContentView, since every lookup goes through findViewById on the inflated
	 * layout.
	 */
	private void setupViews() {
		
		bindActivityButton(R.id.button_campus_wifi, WiFiActivity.class);
		bindActivityButton(R.id.button_settinglist, SettingListActivity.class);
		bindTitledUrlButton(R.id.button_system_info, 
			"https://docs.google.com/document/pub?id=EXAMPLE_DOCUMENT_ID",
			R.string.str_system_info
		);
		
		bindActivityButton(R.id.button_campus_message, NewMessageActivity.class);
		bindActivityButton(R.id.button_campus_myfcu, MainPageActivity.class);
		libraryButton = (ImageButton)findViewById(R.id.button_campus_library);
		libraryButton.setOnClickListener(libraryClickListener);
		bindActivityButton(R.id.button_campus_intro,
			IntroductionTabActivity.class
		);
		
		bindOnlineActivityButton(R.id.button_campus_calendar, CalendarListActivity.class);
		bindActivityButton(R.id.button_campus_emergency,
			EmergencyContactListActivity.class
		);
				
		bindUrlButton(R.id.button_fcu_tv, "http://www.tv.university.example/mobile/");
		bindUrlButton(R.id.button_fcu_study, 
			"http://www.oia.university.example/cs/recruit.php?class=201");
		bindOnlineActivityButton(R.id.button_fcu_favor, FavorActivity.class);
		bindTitledUrlButton(R.id.button_fcu_website, 
			"http://www.university.example/wSite/mp?mp=1",
			R.string.str_fcu_website_title
		);
		
		bindTitledUrlButton(R.id.button_browse_coe,
			"http://www.coe.university.example/wSite/mp?mp=300101",
			R.string.str_coe
		);
		bindTitledUrlButton(R.id.button_browse_cob, 
			"http://www.cob.university.example/wSite/mp?mp=400101",
			R.string.str_cob
		);
		bindTitledUrlButton(R.id.button_browse_cos, 
			"http://www.cos.university.example/wSite/mp?mp=500101",
			R.string.str_cos
		);
		bindTitledUrlButton(R.id.button_browse_cohss,
			"http://www.cohss.university.example/wSite/mp?mp=550101",
			R.string.str_cohss
		);
		bindTitledUrlButton(R.id.button_browse_coiee,
			"http://www.coiee.university.example/wSite/mp?mp=399101",
			R.string.str_coiee
		);
		bindTitledUrlButton(R.id.button_browse_cocd,
			"http://www.cocd.university.example/wSite/mp?mp=450101",
			R.string.str_cocd
		);
		bindTitledUrlButton(R.id.button_browse_smd,
			"http://www.smd.university.example/wSite/mp?mp=600001",
			R.string.str_smd
		);
		bindTitledUrlButton(R.id.button_browse_cof,
			"http://www.cof.university.example/wSite/mp?mp=610101",
			R.string.str_cof
		);
		bindTitledUrlButton(R.id.button_browse_genedu,
			"http://www.genedu.university.example/wSite/mp?mp=214101",
			R.string.str_genedu
		);
		
		// Set up bottom banner and radio list
		bannerFlipper = (ViewFlipper) findViewById(R.id.flipper_banner);
		// Use push up as flipper in/out animation
		bannerFlipper.setInAnimation(this, R.anim.push_up_in);
		bannerFlipper.setOutAnimation(this, R.anim.push_up_out);
		findImageButton(R.id.bottom_banner_default)
		       .setOnClickListener(new WebLinkListener(this, 
		    		   "http://www.university.example/wSite/ct?xItem=35620&ctNode=13738&mp=1"));
		findImageButton(R.id.bottom_banner_radio)
		       .setOnClickListener(new RadioButtonClickListener(this));
		
		// Set up page number container
		LinearLayout pageNumberContainer =
				(LinearLayout)findViewById(R.id.page_number_container);
		HorizontalPager horizontalPager =
				(HorizontalPager)findViewById(R.id.horizontal_pager);
		// Starts on the second pager screen; the dot at that index is made black below, so the
		// pager needs at least two children.
		currentPage = 1;

		horizontalPager.setCurrentPage(currentPage);
		// One gray dot per pager child; e.g. three screens give three dots, with the dot at index
		// 1 black, and PageChangeListener recolors them later.
		int screens = horizontalPager.getChildCount();
		pageIndicators = new TextView[screens];
		for(int i=0;i<screens;i++) {
			pageIndicators[i] = new TextView(this);
			pageIndicators[i].setText("●");
			pageIndicators[i].setTextColor(Color.GRAY);
			pageIndicators[i].setPadding(5, 5, 5, 5);
			pageNumberContainer.addView(pageIndicators[i]);
		}
		pageIndicators[currentPage].setTextColor(Color.BLACK);

		horizontalPager.setOnPageChangeListener(new PageChangeListener(this));
	}
	
	/**
	 * Shared with PageChangeListener, which swaps dot colors and stores the new index in
	 * currentPage.
	 */
	TextView pageIndicators[];
	int currentPage;
	
	/**
	 * Child indices in bannerFlipper: 0 shows the poster banner and 1 the on-air radio banner, as
	 * update() chooses.
	 */
	private final int firstPage = 0;
	private final int secondPage = 1;
	
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// On API levels above Gingerbread, the thread policy is replaced with one that permits
		// every operation, so StrictMode does not flag work such as disk or network access on the
		// main thread.
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
	    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	    StrictMode.setThreadPolicy(policy);
		}
		
		// Fade this activity in
		overridePendingTransition(android.R.anim.fade_in, 0);
		setContentView(R.layout.main);
		
		ActivityViews.setHeaderTitle(this,
				getResources().getString(R.string.fcumobile));
		// The header button opens BaseActivity's quick-action popup.
		ActivityViews.setHeaderButtonText(this, "選單")
				.setOnClickListener(getMenuClickListener());
		
		// Runs after the header is set and before any preference is touched, because it needs the
		// inflated layout.
		setupViews();
		
		// Refresh NID and Plurk preferences
		PreferenceFactory factory
			= new PreferenceFactory(this);
		
		// The NID and PLURK preferences both come from a throwaway factory, are cast to
		// NidPreference and are refreshed before the field factory below reads NID values.
		NidPreference dao =
				(NidPreference)factory
					.getPreference(PreferenceScope.NID);
		
		dao.refresh();
		
		dao = (NidPreference)factory
				  .getPreference(PreferenceScope.PLURK);
		
		dao.refresh();
		
		preferenceManager = 
				new PreferenceFactory(this);
		
		newsPreferences = (NidPreference)
				preferenceManager
					.getPreference(PreferenceScope.NID);
		
		// Shows the notice while the stored number is below minMessageVersion; e.g. a stored 1 is
		// below 2, so the dialog appears, while the 2 saved by the neutral button skips it.
		long version = newsPreferences.getLong(PreferenceKey.VIEW_NEW_MESSAGE);
		
		if(version < minMessageVersion) {
			AlertDialog.Builder newVersionDialog = new AlertDialog.Builder(this);
			
			newVersionDialog.setTitle("最新資訊");
			newVersionDialog.setMessage("為提升安全性及服務品質，推出" +
			      "新『校園通2』，敬請安裝體驗，原『校園通』" +
				  "將不再更新及提供新增服務項目。");
			newVersionDialog.setNeutralButton("不要再顯示", 
					new NewVersionNeutralListener(this));
			
			newVersionDialog.setPositiveButton("前往校園通2",
					new NewVersionPositiveListener(this));
			
			// A null listener makes this button only close the dialog.
			newVersionDialog.setNegativeButton("確定",
					null);
			
			newVersionDialog.show();
		}
		
	    CampusWifiTask campusWifiTask = new CampusWifiTask(this);
	    campusWifiTask.execute();
	    
	    // The observer is added before load() so that any notification load() sends reaches
	    // update().
	    radioManager = new RadioListModel(this);
	    radioManager.setMode(RadioType.ONAIR);
	    radioManager.addObserver(this);
	    radioManager.load();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Clears the old list before reloading, so update() picks the banner from fresh results
		// when the screen comes back.
		radioManager.clearRadios();
		radioManager.load();
	}
	
	@Override
	public void update(Observable observable, Object data) {
		if(observable instanceof RadioListModel) {
			// Notifications that arrive while loading are ignored. Once loading is done, an on-air
			// radio selects child 1 and otherwise child 0, and the flipper only switches when a
			// different child is showing.
			if(!radioManager.isLoading()) {
				if(radioManager.hasOnAirRadio()) {
					if(bannerFlipper.getDisplayedChild() != secondPage) {
						// display onAir radio(second page)
						bannerFlipper.setDisplayedChild(secondPage);
					}
				}
				else {
					if(bannerFlipper.getDisplayedChild() != firstPage) {
						// display poster(first page)
						bannerFlipper.setDisplayedChild(firstPage);
					}
				}
			}
		}
	}
}
