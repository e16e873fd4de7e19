/*
 * Builds the My FCU menu page: each icon button opens an activity or a URL, some button containers
 * are hidden, and a row of page dots is added under a horizontal pager. bindButton uses
 * ActivityLaunchClickListener, while bindButtonWithId and the rent button use Protected listeners
 * that also receive this activity. The static helpers launchActivity, openUrl and
 * isNetworkConnected take the activity as an argument, so code outside it can call them. The dots
 * array and currentPage are package-visible fields, and TabPageChangeListener receives this
 * activity when the pager is set up.
 */
package com.syroria.fcumobile.app.myfcu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syroria.fcumobile.R;
import com.syroria.fcumobile.common.ActivityViews;
import com.syroria.fcumobile.component.base.BaseActivity;
import com.github.ysamlan.horizontalpager.HorizontalPager;

public class MainPageActivity extends BaseActivity {
    
    /**
     * Holds one dot per pager child; the dot for the current page is black and the others are
     * gray.
     */
    TextView pageDots[];
    int currentPage;
    
    /**
     * Hide the container of the given button
     */
    private void hideButtonParent(final int buttonResId) {
        ((View) findViewById(buttonResId).getParent()).setVisibility(View.INVISIBLE);
    }

    /**
     * Bind event for single button
     * @param buttonResId
     * @param activityClass
     */
    private void bindButton(final int buttonResId, final Class<?> activityClass) {
        ((ImageButton) findViewById(buttonResId)).setOnClickListener(
                new ActivityLaunchClickListener(this, activityClass));
    }

    /**
     * Starts the class explicitly inside this app; the intent carries no extras.
     */
    static void launchActivity(MainPageActivity activity, Class<?> activityClass) {
        Intent intent = new Intent();
        intent.setClass(activity, activityClass);
        activity.startActivity(intent);
    }

    static void openUrl(MainPageActivity activity, String url) {
        // Uri.parse does not check the string; if no installed app can open the URL, startActivity
        // throws ActivityNotFoundException.
        Uri uri = Uri.parse(url);
        // The system picks an app to open the URL.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * Works like bindButton, but the listener also receives the button id.
     */
    private void bindButtonWithId(final int buttonResId, final Class<?> activityClass) {
        ((ImageButton) findViewById(buttonResId)).setOnClickListener(
                new ProtectedActivityClickListener(this, buttonResId, activityClass));
    }

    // 檢查目前是否有可用的網路連線
    static boolean isNetworkConnected(MainPageActivity activity) {
        // The method returns false when there is no manager or no active network.
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                return activeNetworkInfo.isConnected();
            }
        }
        return false;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myfcu);
        ActivityViews.setHeaderTitle(this, getResources().getString(R.string.myfcu));
        
        // 筆記
        bindButtonWithId(R.id.button_notes, NotesActivity.class);
        
        // 關懷學生
        bindButton(R.id.button_care_student, CareActivity.class);

        // ilearn 2.0
        bindButtonWithId(R.id.button_ilearn2, Ilearn2Activity.class);

        // 資訊系統
        bindButtonWithId(R.id.button_course_search, CourseSearchActivity.class);
        bindButton(R.id.button_my_course, MyCourseActivity.class);
        bindButtonWithId(R.id.button_appropriation, AppropriationListActivity.class);
        
        //代租代售
        ((ImageButton) findViewById(R.id.button_rent_house))
        .setOnClickListener(new ProtectedUrlClickListener(this, "http://rent.housefun.com.tw/school/fcu/"));
        
        bindButtonWithId(R.id.button_info_apps, InfoAppsActivity.class);
        
        // 我的校園生活
        bindButton(R.id.button_exam_schedule, NewExamScheduleActivity.class);
        bindButtonWithId(R.id.button_mymail, MyMailActivity.class);
        bindButton(R.id.button_gdaa, GDAAListActivity.class);
        
        // 常用小工具
        bindButtonWithId(R.id.button_check_in, CheckInActivity.class);
        bindButtonWithId(R.id.button_e_counter, ECounterActivity.class);
        bindButtonWithId(R.id.button_sign, SignActivity.class);
        bindButtonWithId(R.id.button_study_room, StudyRoomActivity.class);

        // 隱藏以下按鈕
        hideButtonParent(R.id.button_fcu_tel_ext);
        // INVISIBLE keeps the hidden containers' space in the layout; button_gdaa is bound above
        // and then hidden, so its listener stays set but the button cannot be tapped.
        hideButtonParent(R.id.button_gdaa);
        
        
        // 水平滑動tab設定
        LinearLayout layout = (LinearLayout) findViewById(R.id.page_number_container_myfcu);
        HorizontalPager pager = (HorizontalPager) findViewById(R.id.horizontal_pager);
        // The pager is moved to page 0 before the dots are drawn, so the black dot matches the
        // page on screen.
        currentPage=0;
        pager.setCurrentPage(currentPage);
        
        // The dot count follows the pager's child views, so the layout needs at least one page,
        // because pageDots[currentPage] is indexed below.
        int numberOfPage = pager.getChildCount();
        pageDots = new TextView[numberOfPage];
        for(int j = 0; j < numberOfPage; j++){
        	pageDots[j] = new TextView(this);
        	pageDots[j].setText("●");
        	pageDots[j].setTextColor(Color.GRAY);
        	pageDots[j].setPadding(5, 5, 5, 5);
        	layout.addView(pageDots[j]);
        }
        pageDots[currentPage].setTextColor(Color.BLACK);
        // The listener receives this activity, through which it can reach pageDots and
        // currentPage.
        pager.setOnPageChangeListener(new TabPageChangeListener(this));
    }
    
}
