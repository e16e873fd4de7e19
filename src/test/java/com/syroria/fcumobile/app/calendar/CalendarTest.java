package com.syroria.fcumobile.app.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.syroria.fcumobile.Await;
import com.syroria.fcumobile.R;
import com.syroria.fcumobile.preference.CommonPreferenceKey;
import com.syroria.fcumobile.preference.PreferenceFactory;
import com.syroria.fcumobile.preference.PreferenceScope;
import com.syroria.fcumobile.preference.PreferenceStore;
import com.syroria.fcumobile.stub.CampusServer;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Campus calendar: the list, the week by day, the week buttons, the list and date buttons, retry. */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest {
    private static final File RECORDS = new File("src/test/resources/calendar/records.json");
    /**
     * Indexes of the toolbar's children, as read by button().
     */
    private static final int PREV = 0, TODAY = 1, NEXT = 2, LIST = 3, DATE = 4;
    private static final String ERROR = "無法取得資料，點此重試";
    /**
     * Taken once when the class loads; every expected day header and week range is derived from
     * this date.
     */
    private static final LocalDate NOW = LocalDate.now();
    /**
     * This week's rows: today's day header, then the three events the records give for it.
     */
    private static final String[] THIS_WEEK = { day(0), "校慶|全天", "早上講座|09:00\n - 10:00",
            "下午會議|14:00\n - 16:00\n地點: 會議室" };

    private CampusServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void opensWithTheListFetchedOnceAndTheWeekByDay() throws Exception {
        server = CampusServer.start(RECORDS);
        CalendarListActivity calendar = open();
        Await.equal(screen("學校行事曆", 0, "", THIS_WEEK), () -> screen(calendar));
        assertEquals("行事曆列表已更新", ShadowToast.getTextOfLatestToast());
        // The fetched list is cached in COMMON under CALENDAR_USER_ID_LIST; it must name the club
        // calendar as well as the school one.
        assertTrue(common().getString(CommonPreferenceKey.CALENDAR_USER_ID_LIST).contains("club@calendar.campus.example"));

        // Opened again without the servers: the cached list names the week, whose load fails
        server.stop();
        server = null;
        // The second open takes its title from the cached list, but the week load fails with no
        // server. The toast count stays at 1, so this open showed no list-updated toast.
        CalendarListActivity again = open();
        Await.equal(screen("學校行事曆", 0, ERROR), () -> screen(again));
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void weekButtonsStepAndReturnToThisWeek() throws Exception {
        server = CampusServer.start(RECORDS);
        CalendarListActivity calendar = open();
        Await.equal(screen("學校行事曆", 0, "", THIS_WEEK), () -> screen(calendar));
        // A second click while the week loads is dropped
        button(calendar, NEXT).performClick();
        button(calendar, NEXT).performClick();
        Await.equal(screen("學校行事曆", 1, "", day(7), "下週活動|10:00\n - 11:00"), () -> screen(calendar));
        button(calendar, PREV).performClick();
        Await.equal(screen("學校行事曆", 0, "", THIS_WEEK), () -> screen(calendar));
        button(calendar, PREV).performClick();
        Await.equal(screen("學校行事曆", -1, "", day(-7), "上週活動|10:00\n - 11:00"), () -> screen(calendar));
        button(calendar, PREV).performClick();
        // Week -2 has no events in the records, so there are no rows and the footer carries the
        // empty-week message.
        Await.equal(screen("學校行事曆", -2, "本週沒有活動"), () -> screen(calendar));
        button(calendar, TODAY).performClick();
        Await.equal(screen("學校行事曆", 0, "", THIS_WEEK), () -> screen(calendar));
    }

    @Test
    public void listButtonRefreshesTheListAndStoresTheChoice() throws Exception {
        // A one-entry list is cached and committed before opening, so the first list dialog shows
        // only that cached entry.
        PreferenceStore cache = common();
        cache.putString(CommonPreferenceKey.CALENDAR_USER_ID_LIST,
                "[{\"mongo_id\":\"m1\",\"cal_id\":\"school@calendar.campus.example\",\"name\":\"學校行事曆\"}]");
        cache.commit();
        server = CampusServer.start(RECORDS);
        CalendarListActivity calendar = open();
        Await.equal(screen("學校行事曆", 0, "", THIS_WEEK), () -> screen(calendar));
        button(calendar, LIST).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(1, dialog.getListView().getAdapter().getCount());
        // The neutral button refreshes the list from the server. After the update toast, the
        // dialog has both names, with the stored choice 0 checked.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Await.equal("行事曆列表已更新", () -> ShadowToast.getTextOfLatestToast());
        Await.equal(screen("學校行事曆", 0, "", THIS_WEEK), () -> screen(calendar));

        button(calendar, LIST).performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(Arrays.asList("學校行事曆", "社團活動"), names(dialog));
        assertEquals(0, dialog.getListView().getCheckedItemPosition());
        // Picking item 1 switches to the club calendar and stores 1 as CALENDAR_CHOICE. The fresh
        // activity opened next shows the same calendar from that stored choice.
        shadowOf(dialog).clickOnItem(1);
        Await.equal(screen("社團活動", 0, "", day(0), "社團迎新|18:00\n - 20:00"), () -> screen(calendar));
        assertEquals(1, common().getInt(CommonPreferenceKey.CALENDAR_CHOICE));
        CalendarListActivity again = open();
        Await.equal(screen("社團活動", 0, "", day(0), "社團迎新|18:00\n - 20:00"), () -> screen(again));
    }

    @Test
    public void dateButtonShowsThePickedDatesWeek() throws Exception {
        server = CampusServer.start(RECORDS);
        CalendarListActivity calendar = open();
        Await.equal(screen("學校行事曆", 0, "", THIS_WEEK), () -> screen(calendar));
        button(calendar, DATE).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based here, so (2024, 2, 6) is 6 March 2024, a Wednesday. Its week runs
        // from Sunday 03/03 to Saturday 03/09, which is the range in the expected title. The
        // multi-day event shows full dates in its summary.
        picker.updateDate(2024, 2, 6);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Await.equal("學校行事曆\n03/03~03/09 [2024/03/04 (Mon), 期中考|08:00\n - 10:00, 2024/03/05 (Tue), "
                + "運動會|2024/03/05 (Tue)\n - 2024/03/07 (Thu)\n地點: 操場, 2024/03/08 (Fri), 期末考|08:00\n - 10:00] ",
                () -> screen(calendar));
    }

    @Test
    public void dateAcrossASummerTimeStartShowsThePickedWeek() {
        TimeZone zone = TimeZone.getDefault();
        LocalDate start = NOW.plusDays(10);
        // A zone with the default's raw offset whose summer time starts at 01:00 on the day 10
        // days from now. It ends at 01:00 on the 1st of the month six months later: (month + 5) %
        // 12 turns the 1-based month into the zero-based month six ahead. The clock shift lies
        // between today and the picked day.
        TimeZone.setDefault(new SimpleTimeZone(zone.getRawOffset(), "summer", start.getMonthValue() - 1,
                start.getDayOfMonth(), 0, 3600000, (start.getMonthValue() + 5) % 12, 1, 0, 3600000));
        try {
            CalendarListActivity calendar = open();
            button(calendar, DATE).performClick();
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // The day three weeks ahead must still give a week offset of 3 despite the shorter day
            // in between. No server is needed, since only the offset is checked.
            LocalDate picked = NOW.plusWeeks(3);
            picker.updateDate(picked.getYear(), picked.getMonthValue() - 1, picked.getDayOfMonth());
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Await.idle();
            assertEquals(3, calendar.eventLoader.weekOffset);
        } finally {
            // The default zone is put back so the other tests run in the zone they expect.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void choicePastTheListShowsTheFirstCalendarAndAFailedRefreshKeepsTheScreen() throws Exception {
        PreferenceStore cache = common();
        cache.putString(CommonPreferenceKey.CALENDAR_USER_ID_LIST,
                "[{\"mongo_id\":\"m1\",\"cal_id\":\"school@calendar.campus.example\",\"name\":\"學校行事曆\"}]");
        // Choice 1 points past the one-entry cached list, so the first calendar must be shown.
        cache.putInt(CommonPreferenceKey.CALENDAR_CHOICE, 1);
        cache.commit();
        server = CampusServer.start(RECORDS);
        CalendarListActivity calendar = open();
        Await.equal(screen("學校行事曆", 0, "", THIS_WEEK), () -> screen(calendar));

        server.stop();
        server = null;
        // With the server gone, the neutral refresh fails and the footer shows the error. The
        // following week step waits for its load to end, and the footer must still show the error
        // afterwards.
        button(calendar, LIST).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Await.equal(ERROR, () -> footer(calendar));
        button(calendar, NEXT).performClick();
        Await.until(() -> !calendar.eventLoader.isLoading());
        Await.idle();
        assertEquals(ERROR, footer(calendar));
    }

    @Test
    public void footerShowsLoadingThenErrorAndRetriesTheListOrTheWeek() throws Exception {
        // A server that never answers keeps the list loading; closing it fails the request
        ServerSocket silent = new ServerSocket(443, 1, InetAddress.getByName("127.0.0.1"));
        CalendarListActivity calendar = open();
        Await.equal("正在下載行事曆列表…", () -> footer(calendar));
        silent.close();
        Await.equal(ERROR, () -> footer(calendar));
        server = CampusServer.start(RECORDS);
        // A click on the error footer retries the list load, which now reaches the restarted
        // server.
        calendar.findViewById(R.id.listview_state_view).performClick();
        Await.equal(screen("學校行事曆", 0, "", THIS_WEEK), () -> screen(calendar));

        // A failed week is loaded again, the same week
        server.stop();
        button(calendar, NEXT).performClick();
        Await.equal(screen("學校行事曆", 1, ERROR), () -> screen(calendar));
        server = CampusServer.start(RECORDS);
        calendar.findViewById(R.id.listview_state_view).performClick();
        Await.equal(screen("學校行事曆", 1, "", day(7), "下週活動|10:00\n - 11:00"), () -> screen(calendar));
    }

    // ---- helpers ----

    private static CalendarListActivity open() {
        // setup() runs the activity through create, start and resume, which is when the loads
        // begin.
        return Robolectric.buildActivity(CalendarListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CalendarListActivity.class)).setup().get();
    }

    private static PreferenceStore common() {
        // Each call builds a new factory and store, so a read here sees what has been committed to
        // COMMON.
        return (PreferenceStore) new PreferenceFactory(RuntimeEnvironment.getApplication()).getPreference(PreferenceScope.COMMON);
    }

    private static View button(CalendarListActivity calendar, int index) {
        // The toolbar's children are the five buttons, in the order of the index constants.
        return ((ViewGroup) calendar.findViewById(R.id.toolbar)).getChildAt(index);
    }

    private static List<String> names(AlertDialog dialog) {
        List<String> names = new ArrayList<>();
        for (CharSequence item : shadowOf(dialog).getItems()) {
            names.add(item.toString());
        }
        return names;
    }

    /** The section header of the day that many days from today. */
    private static String day(int days) {
        // E gives the short day name in the default locale. Today 2024/03/05, for example, formats
        // as "2024/03/05 (Tue)", the same form as the date test's rows.
        return NOW.plusDays(days).format(DateTimeFormatter.ofPattern("yyyy/MM/dd (E)"));
    }

    /** The title (calendar name and the week that many weeks from this one), the rows and the footer. */
    private static String screen(String name, int weeks, String footer, String... rows) {
        // previousOrSame(SUNDAY) makes Sunday the first day of the week. From Wednesday 2024-03-06
        // with weeks 0 this gives 03/03~03/09, and with weeks 1 it gives 03/10~03/16. No rows
        // print as "[]".
        LocalDate sunday = NOW.with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY)).plusWeeks(weeks);
        DateTimeFormatter day = DateTimeFormatter.ofPattern("MM/dd");
        return name + "\n" + sunday.format(day) + "~" + sunday.plusDays(6).format(day) + " " + Arrays.asList(rows) + " " + footer;
    }

    private static String screen(CalendarListActivity calendar) {
        ListView list = (ListView) calendar.findViewById(R.id.listview);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh with a null convertView. Day headers are plain TextViews,
            // and event rows join their title and summary with "|".
            View row = list.getAdapter().getView(i, null, list);
            rows.add(row instanceof TextView ? text(row) : text(row.findViewById(R.id.list_title)) + "|"
                    + text(row.findViewById(R.id.list_summary)));
        }
        return text(calendar.findViewById(R.id.header_title)) + " " + rows + " " + footer(calendar);
    }

    private static String footer(CalendarListActivity calendar) {
        View footer = calendar.findViewById(R.id.listview_state_view);
        // A hidden footer counts as empty, so a screen with no state message ends in an empty
        // footer.
        return footer.getVisibility() == View.VISIBLE ? text(footer.findViewById(R.id.listview_state_message)) : "";
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
