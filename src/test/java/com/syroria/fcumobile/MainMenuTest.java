package com.syroria.fcumobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.syroria.fcumobile.app.calendar.CalendarListActivity;
import com.syroria.fcumobile.app.emergency.EmergencyContactListActivity;
import com.syroria.fcumobile.app.favor.FavorActivity;
import com.syroria.fcumobile.app.introduction.IntroductionTabActivity;
import com.syroria.fcumobile.app.message.NewMessageActivity;
import com.syroria.fcumobile.app.radio.Radio;
import com.syroria.fcumobile.app.radio.RadioListActivity;
import com.syroria.fcumobile.app.setting.SettingListActivity;
import com.syroria.fcumobile.app.wifi.WiFiActivity;
import com.syroria.fcumobile.browser.WebBrowserActivity;
import com.syroria.fcumobile.component.base.BaseTabActivity;
import com.syroria.fcumobile.preference.NidPreference;
import com.syroria.fcumobile.preference.PrefWifi;
import com.syroria.fcumobile.preference.PreferenceFactory;
import com.syroria.fcumobile.preference.PreferenceScope;
import com.syroria.fcumobile.stub.CampusServer;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.IntConsumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The start and the main menu, as the launcher starts them. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    @Test
    public void splashHandsOverToTheMainMenuWithItsButtonsAndDots() {
        Activity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // One second of looper time lets the splash's delayed start run; the test then checks the
        // started intent and that the splash finishes itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(FCUMobileActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        Activity menu = Robolectric.buildActivity(FCUMobileActivity.class, next).setup().get();
        assertTrue(menu.findViewById(R.id.button_campus_wifi).isShown());
        assertTrue(menu.findViewById(R.id.button_browse_genedu).isShown());
        // The dots give the current page by colour: dot 1 black and dot 0 gray means the menu
        // opens on the second page, index 1.
        LinearLayout dots = (LinearLayout) menu.findViewById(R.id.page_number_container);
        assertTrue(dots.getChildCount() >= 2);
        assertEquals(Color.BLACK, ((TextView) dots.getChildAt(1)).getCurrentTextColor());
        assertEquals(Color.GRAY, ((TextView) dots.getChildAt(0)).getCurrentTextColor());
    }

    @Test
    public void bannerShowsTheOnAirRadioElseThePosterAgainAfterRestart() throws Exception {
        CampusServer server = CampusServer.start(new File("src/test/resources/root/radio-on.json"));
        ActivityController<FCUMobileActivity> controller;
        try {
            controller = Robolectric.buildActivity(FCUMobileActivity.class, launcher()).setup();
            ViewFlipper banner = (ViewFlipper) controller.get().findViewById(R.id.flipper_banner);
            Await.until(() -> banner.getDisplayedChild() == 1);

            // A click on the radio banner passes the on-air radios to RadioListActivity: the type
            // under "radioType" and the list under the package-named key. The first entry's user
            // name comes from the radio-on records.
            controller.get().findViewById(R.id.bottom_banner_radio).performClick();
            Intent list = shadowOf(controller.get()).getNextStartedActivity();
            assertEquals(RadioListActivity.class.getName(), list.getComponent().getClassName());
            assertEquals("onair", list.getStringExtra("radioType"));
            ArrayList<Radio> radios = list.getParcelableArrayListExtra("com.syroria.fcumobile.app.radio");
            assertEquals("fcuradio", radios.get(0).getUserName());
        } finally {
            server.stop();
        }
        server = CampusServer.start(new File("src/test/resources/root/radio-off.json"));
        try {
            controller.pause().stop().restart().resume();
            ViewFlipper banner = (ViewFlipper) controller.get().findViewById(R.id.flipper_banner);
            // Waiting for the load to finish as well as for child 0 makes sure the poster is the
            // result of the new load, not the state left from before it started.
            Await.until(() -> banner.getDisplayedChild() == 0 && !controller.get().radioManager.isLoading());
        } finally {
            server.stop();
        }
    }

    @Test
    public void eachButtonOpensWhatSetupViewsBindsAndTheCheckedOnesAlertOffline() {
        // Each row gives a button id and then one of three forms. An activity class is checked by
        // component. A URL with a title string id must open WebBrowserActivity with "url" and
        // "title" extras. A bare URL must open an ACTION_VIEW intent with that data. Rows from
        // index 8 on, after the marker comment, are the ones that must check the network first.
        Object[][] buttons = {
            { R.id.button_campus_wifi, WiFiActivity.class },
            { R.id.button_settinglist, SettingListActivity.class },
            { R.id.button_campus_message, NewMessageActivity.class },
            { R.id.button_campus_myfcu, com.syroria.fcumobile.app.myfcu.MainPageActivity.class },
            { R.id.button_campus_library, com.syroria.fcumobile.app.library.MainPageActivity.class },
            { R.id.button_campus_intro, IntroductionTabActivity.class },
            { R.id.button_campus_emergency, EmergencyContactListActivity.class },
            { R.id.bottom_banner_default, "http://www.university.example/wSite/ct?xItem=35620&ctNode=13738&mp=1", R.string.str_celebrate_50 },
            // network-checked from here on
            { R.id.button_campus_calendar, CalendarListActivity.class },
            { R.id.button_fcu_favor, FavorActivity.class },
            { R.id.button_system_info, "https://docs.google.com/document/pub?id=EXAMPLE_DOCUMENT_ID", R.string.str_system_info },
            { R.id.button_fcu_website, "http://www.university.example/wSite/mp?mp=1", R.string.str_fcu_website_title },
            { R.id.button_browse_coe, "http://www.coe.university.example/wSite/mp?mp=300101", R.string.str_coe },
            { R.id.button_browse_cob, "http://www.cob.university.example/wSite/mp?mp=400101", R.string.str_cob },
            { R.id.button_browse_cos, "http://www.cos.university.example/wSite/mp?mp=500101", R.string.str_cos },
            { R.id.button_browse_cohss, "http://www.cohss.university.example/wSite/mp?mp=550101", R.string.str_cohss },
            { R.id.button_browse_coiee, "http://www.coiee.university.example/wSite/mp?mp=399101", R.string.str_coiee },
            { R.id.button_browse_cocd, "http://www.cocd.university.example/wSite/mp?mp=450101", R.string.str_cocd },
            { R.id.button_browse_smd, "http://www.smd.university.example/wSite/mp?mp=600001", R.string.str_smd },
            { R.id.button_browse_cof, "http://www.cof.university.example/wSite/mp?mp=610101", R.string.str_cof },
            { R.id.button_browse_genedu, "http://www.genedu.university.example/wSite/mp?mp=214101", R.string.str_genedu },
            { R.id.button_fcu_tv, "http://www.tv.university.example/mobile/" },
            { R.id.button_fcu_study, "http://www.oia.university.example/cs/recruit.php?class=201" },
        };
        FCUMobileActivity menu = Robolectric.buildActivity(FCUMobileActivity.class, launcher()).setup().get();
        for (Object[] b : buttons) {
            menu.findViewById((Integer) b[0]).performClick();
            // getNextStartedActivity pops one intent per call, so each row sees only the intent
            // its own click started.
            Intent started = shadowOf(menu).getNextStartedActivity();
            if (b[1] instanceof Class) {
                assertEquals(((Class<?>) b[1]).getName(), started.getComponent().getClassName());
            } else if (b.length == 3) {
                assertEquals(WebBrowserActivity.class.getName(), started.getComponent().getClassName());
                assertEquals(b[1], started.getStringExtra("url"));
                assertEquals(menu.getString((Integer) b[2]), started.getStringExtra("title"));
            } else {
                assertEquals(Intent.ACTION_VIEW, started.getAction());
                assertEquals(b[1], started.getDataString());
            }
        }

        // With no active network the connectivity check finds nothing, and the network-checked
        // buttons must alert instead of starting anything.
        shadowOf((ConnectivityManager) menu.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AlertDialog previous = ShadowAlertDialog.getLatestAlertDialog();
        // The loop starts at 8 to match the table's marker. assertNotSame proves each click opened
        // a new dialog rather than leaving the last one, and the positive button dismisses it
        // before the next click.
        for (int i = 8; i < buttons.length; i++) {
            menu.findViewById((Integer) buttons[i][0]).performClick();
            AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
            assertNotSame(previous, alert);
            assertEquals("請先開啟網路連線", shadowOf(alert).getMessage().toString());
            assertNull(shadowOf(menu).getNextStartedActivity());
            alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            previous = alert;
        }
    }

    @Test
    public void noticeOpensTheStorePageClosesOrStaysAwayForGood() {
        // Each startWithNotice builds a fresh menu and asserts that the notice shows, so each of
        // the three buttons is tried on its own dialog.
        FCUMobileActivity menu = startWithNotice();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.syroria.fcumobile2", store.getDataString());

        // The negative button only closes the dialog: nothing is started, and the next build still
        // shows the notice, as startWithNotice asserts.
        menu = startWithNotice();
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        notice.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(notice.isShowing());
        assertNull(shadowOf(menu).getNextStartedActivity());

        startWithNotice();
        notice = ShadowAlertDialog.getLatestAlertDialog();
        notice.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the neutral button a fourth menu is built. The latest dialog is still the one that
        // was dismissed, so that build showed no notice.
        Robolectric.buildActivity(FCUMobileActivity.class, launcher()).setup();
        assertEquals(notice, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void optionsMenuOfTheThreeBasesLogsInOpensSettingsAndAbout() {
        storeNidAndChoiceZero();
        // The same three entries are checked on the main menu, the emergency contact list and a
        // BaseTabActivity built directly.
        Class<?>[] bases = { FCUMobileActivity.class, EmergencyContactListActivity.class, BaseTabActivity.class };
        for (Class<?> base : bases) {
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) base, launcher()).setup().get();
            // A PopupMenu supplies an empty Menu instance for onCreateOptionsMenu to fill;
            // findItem then finds each entry by id, and onOptionsItemSelected must report it
            // handled.
            Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
            activity.onCreateOptionsMenu(menu);
            int[] ids = { R.id.menu_main_wifi, R.id.menu_main_setting, R.id.menu_main_about };
            checkMenuEntries(activity, i -> assertTrue(activity.onOptionsItemSelected(menu.findItem(ids[i]))));
        }
    }

    @Test
    public void headerButtonShowsTheQuickActionPopupWhoseItemsAct() {
        storeNidAndChoiceZero();
        FCUMobileActivity menu = Robolectric.buildActivity(FCUMobileActivity.class, launcher()).setup().get();
        // The header button is clicked again before each pick. The latest popup window's content
        // must hold exactly 3 items, and child i is clicked as entry i.
        checkMenuEntries(menu, i -> {
            menu.findViewById(R.id.header_button).performClick();
            ViewGroup items = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            assertEquals(3, items.getChildCount());
            items.getChildAt(i).performClick();
        });
    }

    @Test
    public void aboutShowsTheVersionAndItsLinksOpen() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("目前版本：1.0 r1", ((TextView) about.findViewById(R.id.about_ver_info)).getText().toString());
        // The view id is kept as a string beside its URL so both fit one String array;
        // Integer.parseInt turns it back into an id.
        String[][] links = {
            { "" + R.id.about_address_map, "http://maps.google.com.tw/maps?f=q&source=s_q&hl=zh-TW&geocode=&q=%E7%AF%84%E4%BE%8B%E5%B8%82%E7%AF%84%E4%BE%8B%E8%B7%AF1%E8%99%9F&ie=UTF8&z=17" },
            { "" + R.id.about_fcu_homepage, "http://www.university.example/" },
            { "" + R.id.about_fb_link, "http://m.facebook.com/example.campus.app/" },
        };
        for (String[] link : links) {
            TextView view = (TextView) about.findViewById(Integer.parseInt(link[0]));
            Spanned text = (Spanned) view.getText();
            // Each link view must carry exactly one URLSpan. Clicking that span starts an intent
            // whose data is the expected URL.
            URLSpan[] spans = text.getSpans(0, text.length(), URLSpan.class);
            assertEquals(1, spans.length);
            spans[0].onClick(view);
            assertEquals(link[1], shadowOf(about).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void swipingThePagerMovesTheBlackDot() {
        FCUMobileActivity menu = Robolectric.buildActivity(FCUMobileActivity.class, launcher()).setup().get();
        View pager = menu.findViewById(R.id.horizontal_pager);
        // The swipe uses the pager's laid-out width. It goes down 10 px from the right edge, moves
        // to the middle, and lifts 10 px from the left edge, all at y 100 within 200 ms. This
        // right-to-left fling must move the black dot from index 1 to index 2.
        int w = pager.getWidth();
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w - 10, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, w / 2, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 10, 100, 0));
        LinearLayout dots = (LinearLayout) menu.findViewById(R.id.page_number_container);
        assertEquals(Color.GRAY, ((TextView) dots.getChildAt(1)).getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) dots.getChildAt(2)).getCurrentTextColor());
    }

    private static Intent launcher() {
        // An explicit intent to FCUMobileActivity, as the launcher sends, so the menu gets a
        // non-null intent.
        return new Intent(RuntimeEnvironment.getApplication(), FCUMobileActivity.class);
    }

    private static FCUMobileActivity startWithNotice() {
        FCUMobileActivity menu = Robolectric.buildActivity(FCUMobileActivity.class, launcher()).setup().get();
        // The notice is found as the latest alert dialog and recognised by its title; the menu is
        // returned so the caller can check started intents.
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("最新資訊", shadowOf(notice).getTitle().toString());
        assertTrue(notice.isShowing());
        return menu;
    }

    /** With an NID and auto-login off, a forced Wi-Fi login on mobile data only toasts. */
    private static void storeNidAndChoiceZero() {
        // Both preferences are committed because a scope's reads see only committed values;
        // without the commits the activities built afterwards would not see the NID or the choice.
        PreferenceFactory factory = new PreferenceFactory(RuntimeEnvironment.getApplication());
        NidPreference nid = (NidPreference) factory.getPreference(PreferenceScope.NID);
        nid.setId("D0912345");
        nid.commit();
        PrefWifi wifi = (PrefWifi) factory.getPreference(PreferenceScope.WIFI);
        wifi.setChoice(0);
        wifi.commit();
    }

    /** Entry 0 logs in to Wi-Fi (a toast), 1 opens the settings, 2 About. */
    private static void checkMenuEntries(Activity activity, IntConsumer choose) {
        // Toasts add up over the test, so the count is taken first. The Wi-Fi login toasts only
        // after background work, which is why entry 0 is awaited while entries 1 and 2 are checked
        // at once.
        int toasts = ShadowToast.shownToastCount();
        choose.accept(0);
        Await.until(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("已使用 3G 網路", ShadowToast.getTextOfLatestToast());
        choose.accept(1);
        assertEquals(SettingListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        choose.accept(2);
        assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
