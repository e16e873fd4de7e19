/*
 * Robolectric tests for the campus radio screens. They cover the banner that leads from the app
 * menu to the on-air list, the tab screen gated by the NID check, the radio list with its icons,
 * footer states and info dialog, the player-app check before playing, and the calendar grouped by
 * day. A CampusServer serves the radio data from a records file. Some tests hold the server's lock
 * so that a request stays unanswered long enough to see a loading message. The helpers flatten the
 * views into strings: texts joins the visible texts under a view, rows joins a list's rows with
 * "|", and footer reads the last adapter row, which is the state row.
 */
package com.syroria.fcumobile.app.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.syroria.fcumobile.Await;
import com.syroria.fcumobile.FCUMobileActivity;
import com.syroria.fcumobile.R;
import com.syroria.fcumobile.app.setting.SettingListActivity;
import com.syroria.fcumobile.preference.NidPreference;
import com.syroria.fcumobile.preference.PreferenceFactory;
import com.syroria.fcumobile.preference.PreferenceScope;
import com.syroria.fcumobile.stub.CampusServer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The campus radio: banner, tabs, lists, play and the radio calendar. */
@RunWith(RobolectricTestRunner.class)
public class RadioTest {
    private static final File RECORDS = new File("src/test/resources/radio/records.json");
    /**
     * The player app's package name. installPlayer installs it into the shadow package manager,
     * and STORE is the market link the list opens when the app is missing or too old.
     */
    private static final String PLAYER = "com.syroria.fcumobile.radioplayer";
    private static final String STORE = "market://details?id=" + PLAYER;

    @Test
    public void bannerTapOpensTheListWithTheOnAirRadios() throws Exception {
        CampusServer server = CampusServer.start(RECORDS);
        try {
            Context context = RuntimeEnvironment.getApplication();
            FCUMobileActivity menu = Robolectric.buildActivity(FCUMobileActivity.class,
                    new Intent(context, FCUMobileActivity.class)).setup().get();
            ViewFlipper banner = (ViewFlipper) menu.findViewById(R.id.flipper_banner);
            // The radio banner is child 1 of the flipper; it is clickable only once the flipper
            // shows it.
            Await.untilThenIdle(() -> banner.getDisplayedChild() == 1);
            menu.findViewById(R.id.bottom_banner_radio).performClick();
            // The intent is written to a Parcel and read back before the list is built, so the
            // extras must survive parceling, as they would between processes.
            Parcel parcel = Parcel.obtain();
            shadowOf(menu).getNextStartedActivity().writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            RadioListActivity list = Robolectric.buildActivity(RadioListActivity.class,
                    Intent.CREATOR.createFromParcel(parcel)).setup().get();
            // One on-air radio row followed by the footer row.
            assertEquals("午間音樂時間 On Air|點此重新整理", rows(list));
        } finally {
            server.stop();
        }
    }

    @Test
    public void tabsFollowTheNidCheck() {
        RadioTabActivity tabs = Robolectric.buildActivity(RadioTabActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RadioTabActivity.class)).setup().get();
        // No NID is stored yet, so opening the tabs prompts for it.
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("請先至\"設定\"驗證NID", shadowOf(prompt).getMessage().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper so that the button's handler has started settings and finished the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SettingListActivity.class.getName(),
                shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tabs.isFinishing());
        RadioTabActivity declined = Robolectric.buildActivity(RadioTabActivity.class,
                new Intent(tabs, RadioTabActivity.class)).setup().get();
        prompt = ShadowAlertDialog.getLatestAlertDialog();
        // Declining only finishes the screen, without opening settings.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(declined.isFinishing());
        assertNull(shadowOf(declined).getNextStartedActivity());

        // Each row gives a tab tag, its label, the activity it hosts and the radioType extra
        // passed to that activity.
        String[][] expected = { { "test1", "在線", "RadioListActivity", "onair" },
                { "test2", "離線", "RadioListActivity", "offair" },
                { "test3", "電台日曆", "RadioCalendarListActivity", "radio_calendar" } };
        for (String[] tab : expected) {
            TabHost.TabSpec spec = shadowOf(tabs.getTabHost()).getSpecByTag(tab[0]);
            Intent content = shadowOf(spec).getContentAsIntent();
            assertEquals(tab[1], shadowOf(spec).getIndicatorLabel());
            assertEquals(RadioTabActivity.class.getPackage().getName() + "." + tab[2],
                    content.getComponent().getClassName());
            assertEquals(tab[3], content.getStringExtra("radioType"));
        }

        NidPreference nid = (NidPreference) new PreferenceFactory(tabs).getPreference(PreferenceScope.NID);
        nid.setId("D0912345");
        nid.commit();
        Robolectric.buildActivity(RadioTabActivity.class, new Intent(tabs, RadioTabActivity.class)).setup();
        // With an ID stored, a new tab screen shows no prompt, so the latest dialog is still the
        // one from before.
        assertSame(prompt, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void listLoadsRowsIconsRetriesAndOpensTheInfoDialog() throws Exception {
        // No server runs yet, so the first load fails with the retry footer.
        RadioListActivity list = openList("onair", null);
        Await.untilThenIdle(() -> footer(list).equals("無法取得資料，點此重試"));
        CampusServer server = CampusServer.start(RECORDS);
        try {
            ListView lv = (ListView) list.findViewById(R.id.listview);
            // While the server's lock is held, the retry request cannot be answered, which leaves
            // time to see the loading footer.
            synchronized (server) { // holds the stand-in's answer back
                // The list has no radios yet, so position 0 is the footer, and clicking it
                // retries.
                lv.performItemClick(null, 0, lv.getAdapter().getItemId(0));
                Await.untilThenIdle(() -> footer(list).equals("下載中，請稍候…"));
            }
            Await.untilThenIdle(() -> footer(list).equals("點此重新整理"));
            // A layout pass is needed before getChildAt returns a row.
            lv.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
            lv.layout(0, 0, 480, 800);
            View row = lv.getChildAt(0);
            assertEquals("午間音樂時間 On Air", texts(row));
            ImageView icon = (ImageView) row.findViewById(R.id.listview_row_icon);
            // The icon starts as the shared placeholder bitmap, which is replaced once the
            // download ends; the downloaded icon is 50 px wide.
            Await.untilThenIdle(() -> ((BitmapDrawable) icon.getDrawable()).getBitmap() != list.placeholderImage);
            assertEquals(50, ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth());

            lv.performItemClick(row, 0, 0);
            Dialog info = ShadowDialog.getLatestDialog();
            // The dialog shows the radio's details followed by the texts of its play and close
            // buttons.
            assertEquals("校園電台資訊 午間音樂時間 單位:校園電台 音樂、點播 每天中午\n點播請留言 播放 關閉", texts(info.getWindow().getDecorView()));

            RadioListActivity offAir;
            // Opening while the lock is held means the radios arrive later, on the UI thread,
            // after the list already exists.
            synchronized (server) { // the radios reach the list on the UI thread, where it is told of them
                offAir = openList("offair", null);
            }
            // Waits without running the UI queue, then checks that the ListView's count already
            // matches the adapter, that is, the list was told of the change when the radios
            // arrived.
            Await.withoutIdle(() -> !offAir.radioModel.isLoading());
            ListView offList = (ListView) offAir.findViewById(R.id.listview);
            assertEquals(offList.getCount(), offList.getAdapter().getCount());
            Await.untilThenIdle(() -> footer(offAir).equals("點此重新整理"));
            assertEquals("校園新聞週報 Not on Air|點此重新整理", rows(offAir));
            // Off-air rows hide the play arrow, and their info dialog has no play button.
            assertEquals(View.GONE, row(offAir, 0).findViewById(R.id.listview_row_arrow).getVisibility());
            ((ListView) offAir.findViewById(R.id.listview)).performItemClick(row(offAir, 0), 0, 0);
            assertEquals("校園電台資訊 校園新聞週報 單位:新聞社 新聞 每週五晚間 關閉",
                    texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        } finally {
            server.stop();
        }
    }

    @Test
    public void listSaysWhenNoRadioIsOnOrThereIsNoNetwork() throws Exception {
        // A records file with no radios leads to the no-program footer.
        CampusServer server = CampusServer.start(new File("src/test/resources/radio/empty.json"));
        try {
            RadioListActivity list = openList("onair", null);
            Await.untilThenIdle(() -> footer(list).equals("目前沒有節目，點此重試"));
        } finally {
            server.stop();
        }
        Context context = RuntimeEnvironment.getApplication();
        // No active network and Wi-Fi off make the list report that there is no connection.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        RadioListActivity offline = openList("onair", null);
        Await.untilThenIdle(() -> footer(offline).equals("沒有網路連線，點此重試"));
    }

    @Test
    public void playChecksThePlayerAppFirst() throws Exception {
        ArrayList<Radio> radios = new ArrayList<Radio>();
        // The radio is passed in the intent, so the list shows it without loading anything.
        radios.add(new Radio(new JSONObject("{user_name:'fcuradio', display_name:'校園電台', title:'午間音樂時間', audio_url:'',"
                + " small_image_url:'null', image_url:'null', description:'', brief:'', on_air:true}")));
        RadioListActivity list = openList("onair", radios);
        View arrow = row(list, 0).findViewById(R.id.listview_row_arrow);

        arrow.performClick();
        // No player app is installed, so play asks to install it from the store.
        assertEquals("需要安裝額外的應用程式", confirmStore(list));
        installPlayer(list, 1);
        arrow.performClick();
        // Version 1 of the player leads to the update prompt.
        assertEquals("需要更新應用程式", confirmStore(list));
        installPlayer(list, 3);
        // With version 3, play shows no new dialog and starts nothing.
        Dialog shown = ShadowDialog.getLatestDialog();
        arrow.performClick();
        assertSame(shown, ShadowDialog.getLatestDialog());
        assertNull(shadowOf(list).getNextStartedActivity());

        // Version 2 is the version whose meta-data lets play start the player.
        installPlayer(list, 2);
        arrow.performClick();
        String play = shadowOf(list).getNextStartedActivity().getDataString();
        // The play link carries the radio's user id, the display settings and the color of the
        // head_bottom resource as query parameters.
        assertTrue(play, play.startsWith("fcuradio://android/play?app_name="));
        assertTrue(play, play.endsWith("&user_id=fcuradio&is_customized=true&title=%E9%80%A2%E7%94%B2%E6%A0%A1%E5%9C%92%E9%9B%BB%E5%8F%B0"
                + "&t_text_color=-1&t_text_align=14&h_height=50.0&h_bg_color=" + list.getResources().getColor(R.color.head_bottom)
                + "&bg_color=-1&info_label_dj=%E5%96%AE%E4%BD%8D&info_show_fav=false"));
        ((ListView) list.findViewById(R.id.listview)).performItemClick(row(list, 0), 0, 0);
        Dialog info = ShadowDialog.getLatestDialog();
        // The info dialog's play button starts the same link and closes the dialog.
        find(info.getWindow().getDecorView(), "播放").performClick();
        assertEquals(play, shadowOf(list).getNextStartedActivity().getDataString());
        assertFalse(info.isShowing());
    }

    @Test
    public void calendarShowsTheRadioEventsByDayAfterErrorRetryOrSaysNone() throws Exception {
        RadioCalendarListActivity calendar = openCalendar();
        View footer = calendar.findViewById(R.id.listview_state_view);
        // No server is running yet, so the calendar first shows its retry footer.
        Await.untilThenIdle(() -> "無法取得資料，點此重試".equals(texts(footer)));
        CampusServer server = CampusServer.start(RECORDS);
        try {
            synchronized (server) { // holds the stand-in's answer back
                footer.performClick();
                Await.untilThenIdle(() -> "正在下載行事曆…".equals(texts(footer)));
            }
            // Once the events arrive, the footer is hidden.
            Await.untilThenIdle(() -> footer.getVisibility() == View.GONE);
        } finally {
            server.stop();
        }
        // Each day header uses this format. The records hold two events today and one event two
        // days later.
        SimpleDateFormat day = new SimpleDateFormat("yyyy/MM/dd (E)");
        Calendar later = Calendar.getInstance();
        later.add(Calendar.DAY_OF_MONTH, 2);
        assertEquals("[" + day.format(new Date()) + "]|午間音樂時間 12:00\n - 13:00\n地點: 校園電台|晚間點播 20:00\n - 21:00\n地點: 校園電台|["
                + day.format(later.getTime()) + "]|校園新聞週報 19:00\n - 20:00",
                rows((ListView) calendar.findViewById(R.id.listview)));

        server = CampusServer.start(new File("src/test/resources/radio/empty.json"));
        try {
            View none = openCalendar().findViewById(R.id.listview_state_view);
            // With no events, the footer says there are none this week.
            Await.untilThenIdle(() -> "本週沒有活動".equals(texts(none)));
        } finally {
            server.stop();
        }
    }

    private static RadioListActivity openList(String type, ArrayList<Radio> radios) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RadioListActivity.class).putExtra("radioType", type);
        if (radios != null) {
            // The radios travel under this extra key, so the list shows them instead of loading.
            intent.putParcelableArrayListExtra("com.syroria.fcumobile.app.radio", radios);
        }
        return Robolectric.buildActivity(RadioListActivity.class, intent).setup().get();
    }

    private static RadioCalendarListActivity openCalendar() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RadioCalendarListActivity.class)
                .putExtra("radioType", "radio_calendar");
        return Robolectric.buildActivity(RadioCalendarListActivity.class, intent).setup().get();
    }

    /** Installs the player app whose play activity carries this version meta-data. */
    private static void installPlayer(Context context, int version) {
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = PLAYER;
        activity.name = PLAYER + ".ThirdPartyActivity";
        // The player's version is read from this meta-data on its activity, not from the package's
        // version fields.
        activity.metaData = new Bundle();
        activity.metaData.putInt("version", version);
        PackageInfo info = new PackageInfo();
        info.packageName = PLAYER;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PLAYER;
        // The activity shares the package's ApplicationInfo, as an installed app's activities
        // would.
        activity.applicationInfo = info.applicationInfo;
        info.activities = new ActivityInfo[] { activity };
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    /** Presses 好 on the latest dialog, checks that the store page opened and gives the title. */
    private static String confirmStore(RadioListActivity list) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(STORE, shadowOf(list).getNextStartedActivity().getDataString());
        // The title of the dialog, which tells whether the app must be installed or updated.
        return shadowOf(dialog).getTitle().toString();
    }

    private static View row(RadioListActivity list, int position) {
        ListView lv = (ListView) list.findViewById(R.id.listview);
        // Passing a null convertView builds a fresh row view for the position.
        return lv.getAdapter().getView(position, null, lv);
    }

    /** The list footer's text (the footer is a fixed view: reading it binds no row). */
    private static String footer(RadioListActivity list) {
        ListView lv = (ListView) list.findViewById(R.id.listview);
        // The footer is the last adapter position.
        return texts(lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv));
    }

    private static String rows(RadioListActivity list) {
        return rows((ListView) list.findViewById(R.id.listview));
    }

    /** Each row's texts, "|" between rows; a section header in brackets. */
    private static String rows(ListView lv) {
        ListAdapter adapter = lv.getAdapter();
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, lv);
            // A row that is a bare TextView is a section header, as in the calendar's day headers.
            shown.append(i > 0 ? "|" : "").append(row instanceof TextView ? "[" + texts(row) + "]" : texts(row));
        }
        return shown.toString();
    }

    /** The non-empty texts of the visible TextViews under the view, space-separated. */
    private static String texts(View view) {
        // A view that is gone or invisible contributes no text, and neither do its children.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = texts(((ViewGroup) view).getChildAt(i));
                // Adds a space only between two non-empty texts, so empty children leave no double
                // spaces.
                all.append(all.length() > 0 && text.length() > 0 ? " " : "").append(text);
            }
        }
        return all.toString();
    }

    private static View find(View view, String text) {
        // Searches depth-first and returns the first TextView whose text matches exactly, or null
        // when none does.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
