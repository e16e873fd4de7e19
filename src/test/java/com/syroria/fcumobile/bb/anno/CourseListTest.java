/*
 * Checks the course list screen: with an NID stored, courses fetched from CampusServer are shown,
 * reported by a toast and cached in the NID preference under USER_COURSE_LIST, and a later open
 * with the server stopped shows them from that cache with an empty footer. Without an NID, or when
 * the fetch fails, the footer carries the matching message instead of rows.
 */
package com.syroria.fcumobile.bb.anno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The course list. */
@RunWith(RobolectricTestRunner.class)
public class CourseListTest {

    @Test
    public void coursesFromTheStandInAreShownAndCachedForTheNextOpen() throws Exception {
        storeNid("d0912345");
        CampusServer server = CampusServer.start(new File("src/test/resources/radio/courses.json"));
        try {
            AnnoListActivity list;
            synchronized (server) { // the courses reach the list on the UI thread, where it is told of them
                list = open();
            }
            // Waits for the loader to report that it has stopped loading before the list is read.
            Await.withoutIdle(() -> !list.courseLoader.isLoading());
            ListView lv = (ListView) list.findViewById(R.id.listview);
            // The ListView's count must match its adapter's, which shows the view was told about
            // the new courses.
            assertEquals(lv.getCount(), lv.getAdapter().getCount());
            Await.equal("修課列表更新完成", ShadowToast::getTextOfLatestToast);
            assertEquals(" 程式設計（一）|微積分|", rows(list));
        } finally {
            server.stop();
        }
        // The server is stopped by now, so the cache must already hold the course data.
        assertTrue(nid().getString(PreferenceKey.USER_COURSE_LIST).contains("_1002_1"));
        AnnoListActivity again = open();
        // Idling lets the reopened list fill itself from the cache; no server is running to answer
        // a fetch.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(" 程式設計（一）|微積分|", rows(again));
        assertEquals("", footer(again));
    }

    @Test
    public void footerTellsOfAMissingNidOrAFailedFetch() throws Exception {
        // A fresh store has no NID, so the footer asks for one.
        assertEquals("請先設定您的NID，才能取得您的修課列表", footer(open()));
        storeNid("d0912345");
        AnnoListActivity list = open();
        // A stored NID with no server running makes the fetch fail, and the list stays empty.
        Await.equal("無法取得修課列表，可能行動服務正在維護中", () -> footer(list));
        assertEquals("", rows(list));
    }

    private static AnnoListActivity open() {
        return Robolectric.buildActivity(AnnoListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AnnoListActivity.class)).setup().get();
    }

    private static NidPreference nid() {
        return (NidPreference) new PreferenceFactory(RuntimeEnvironment.getApplication()).getPreference(PreferenceScope.NID);
    }

    private static void storeNid(String id) {
        NidPreference nid = nid();
        nid.setId(id);
        nid.commit();
    }

    private static String rows(AnnoListActivity list) {
        ListView lv = (ListView) list.findViewById(R.id.listview);
        ListAdapter adapter = lv.getAdapter();
        StringBuilder shown = new StringBuilder();
        // Every subject is followed by "|", so an empty list gives "" and two rows give "A|B|",
        // with the subject text kept as shown, leading space included.
        for (int i = 0; i < adapter.getCount(); i++) {
            shown.append(((TextView) adapter.getView(i, null, lv).findViewById(R.id.list_row_subject)).getText()).append("|");
        }
        return shown.toString();
    }

    private static String footer(AnnoListActivity list) {
        return ((TextView) list.findViewById(R.id.listview_state_message)).getText().toString();
    }
}
