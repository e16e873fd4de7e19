/*
 * Checks that the payments and exam screens show the list cached in the NID preferences at once.
 * They must refresh it from the campus server through the toolbar's first button and write the new
 * answer back under the same key. Rows are read by flattening each list row's TextViews into one
 * string, so a whole screen is compared in one assertion. The last test walks four account states
 * and compares the footer message each screen shows when nothing loads.
 */
package com.syroria.fcumobile.app.myfcu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.syroria.fcumobile.Await;
import com.syroria.fcumobile.R;
import com.syroria.fcumobile.preference.NidPreference;
import com.syroria.fcumobile.preference.PreferenceFactory;
import com.syroria.fcumobile.preference.PreferenceKey;
import com.syroria.fcumobile.preference.PreferenceScope;
import com.syroria.fcumobile.stub.CampusServer;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Payments and the exam list, from their cache and from the API. */
@RunWith(RobolectricTestRunner.class)
public class PaymentsExamsTest {
    private static final File RECORDS = new File("src/test/resources/myfcu/payments-exams.json");

    private CampusServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void paymentsShowTheCacheThenRefreshIntoSectionsByDate() throws Exception {
        // One cached payment appears as two rows: a header for its date, then the item with its
        // amount.
        storeAccount(PreferenceKey.APPROPRIATION_DATA, "[{\"date\":\"2024/08/01\",\"money\":100,\"bank\":\"郵局\",\"item\":\"舊項目\"}]");
        AppropriationListActivity payments = open(AppropriationListActivity.class);
        assertEquals("2024 年 08 月 01 日 | 舊項目 NT$ 100", rows(payments));

        server = CampusServer.start(RECORDS);
        toolbarButton(payments).performClick();
        // The answer is in before the screen takes the worker's first notice
        ((Thread) field(payments.model, "thread")).join(10000);
        // The refreshed payments fall into two date sections. Amounts are grouped with commas, for
        // example 52340 as 52,340.
        Await.equal("2024 年 09 月 02 日 | 學雜費 NT$ 52,340 | 電腦實習費 NT$ 1,200 | 2024 年 10 月 15 日 | 住宿費 NT$ 8,500",
                () -> rows(payments));
        assertEquals("撥款明細更新完成", ShadowToast.getTextOfLatestToast());
        // The refreshed answer replaces the cached JSON under the same key.
        assertTrue(nid().getString(PreferenceKey.APPROPRIATION_DATA).contains("住宿費"));
    }

    @Test
    public void examListShowsTheCacheThenRefreshesItsRowsByDate() throws Exception {
        // The expected row shows how the cache is read. Date 1010 shows as 10/10, and begin 1010
        // with end 1100 as 10:10 ~ 11:00. Week 3, period 3 and 50 minutes show as stored, and the
        // teacher is only the part of scr_period after the space. With rom_nameb empty, the room
        // is only A 101.
        storeAccount(PreferenceKey.EXAM_SCHEDULE, "[{\"sub_name\":\"舊科目\",\"std_date\":\"1010\",\"scr_period\":\"甲 林老師\","
                + "\"rom_namea\":\"A 101\",\"rom_nameb\":\"\",\"std_period\":3,\"exd_begin\":\"1010\",\"exd_end\":\"1100\",\"std_exmmin\":50,\"exd_week\":3}]");
        ExamScheduleActivity exams = open(ExamScheduleActivity.class);
        Await.idle();
        assertEquals("科目: 舊科目 教師: 林老師 日期: 10/10 (三) 節次: 第 3 節 (10:10 ~ 11:00) 時間: 50 分鐘 試場: A 101", rows(exams));

        server = CampusServer.start(RECORDS);
        toolbarButton(exams).performClick();
        // The two refreshed exams are ordered by date, 11/04 before 11/05.
        Await.equal("科目: 程式設計（一） 教師: 王大明 日期: 11/04 (一) 節次: 第 2 節 (10:10 ~ 12:00) 時間: 110 分鐘 試場: 資電 234 | "
                + "科目: 微積分 教師: 張美玲 日期: 11/05 (二) 節次: 第 1 節 (08:10 ~ 10:00) 時間: 110 分鐘 試場: 人言 101 (衝)", () -> rows(exams));
        assertTrue(nid().getString(PreferenceKey.EXAM_SCHEDULE).contains("微積分"));
    }

    @Test
    public void bothSayWhyNothingLoaded() throws Exception {
        // Columns: id, password, expected payments footer, expected exam footer.
        String[][] cases = {
            { "", "", "請先至\"設定\"驗證NID", "請先至\"設定\"驗證NID" },
            { "d0912345", "campus123", "無法連線到伺服器", "資料錯誤，請按重新整理" },
            { "d0912345", "wrong", "伺服器服務錯誤", "伺服器服務錯誤" },
            { "d0900000", "none123", "沒有資料", "目前沒有考試資料" },
        };
        for (String[] c : cases) {
            // The server starts only for the wrong-password case. It keeps running into the last
            // case, because nothing stops it inside the loop. The second case runs before any
            // server exists, so its connection fails.
            if (c[1].equals("wrong")) {
                server = CampusServer.start(RECORDS);
            }
            NidPreference nid = nid();
            nid.setId(c[0]);
            nid.setPassword(c[1]);
            nid.commit();
            AppropriationListActivity payments = open(AppropriationListActivity.class);
            // The footer is read again through the supplier until it shows the expected text.
            Await.equal(c[2], () -> footer(payments));
            ExamScheduleActivity exams = open(ExamScheduleActivity.class);
            Await.equal(c[3], () -> footer(exams));
        }
    }

    // ---- helpers ----

    private static <T extends Activity> T open(Class<T> type) {
        // An explicit intent names the screen's own class as its component.
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    private static NidPreference nid() {
        return (NidPreference) new PreferenceFactory(RuntimeEnvironment.getApplication()).getPreference(PreferenceScope.NID);
    }

    private static void storeAccount(PreferenceKey cache, String json) {
        NidPreference nid = nid();
        nid.setId("d0912345");
        nid.setPassword("campus123");
        // The cache is written in the same commit as the account, so the screen finds it when it
        // is created.
        nid.putString(cache, json);
        nid.commit();
    }

    private static String footer(Activity activity) {
        return ((TextView) activity.findViewById(R.id.listview_state_message)).getText().toString();
    }

    private static View toolbarButton(Activity activity) {
        // The first child of the toolbar acts as the refresh button in both screens.
        return ((ViewGroup) activity.findViewById(R.id.toolbar)).getChildAt(0);
    }

    /** The list's rows: their texts joined by spaces, rows by " | ". */
    private static String rows(Activity activity) {
        ListView list = (ListView) activity.findViewById(R.id.listview);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // trim drops the trailing space that texts adds. For example, two TextViews "A" and
            // "B" give "A B ", and the row becomes "A B".
            rows.append(i == 0 ? "" : " | ").append(texts(list.getAdapter().getView(i, null, list)).trim());
        }
        return rows.toString();
    }

    /**
     * Walks the view tree depth-first and adds each TextView's text followed by a space. Views
     * that are neither a TextView nor a ViewGroup add nothing.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the exact runtime class, so a field declared in a
        // superclass is not found.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
