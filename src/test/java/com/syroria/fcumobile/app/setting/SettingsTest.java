/*
 * Drives the settings list screen under Robolectric: it builds every row the list adapter makes,
 * clicks rows by their title, and checks what each click opens (an account editor, a choice
 * dialog, a confirm dialog or a toast). Editor tests take the intent the list started and build
 * the editor from that intent, then type into its fields and press commit. Results are read back
 * through PreferenceFactory lookups and through the latest toast or dialog that Robolectric
 * records. Tests that need the campus server start it from the records file and stop it in a
 * finally block, so a failed assertion does not leave it running.
 */
package com.syroria.fcumobile.app.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syroria.fcumobile.Await;
import com.syroria.fcumobile.R;
import com.syroria.fcumobile.preference.NidPreference;
import com.syroria.fcumobile.preference.PrefWifi;
import com.syroria.fcumobile.preference.PreferenceFactory;
import com.syroria.fcumobile.preference.PreferenceScope;
import com.syroria.fcumobile.stub.CampusServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/** The settings list and what its items open. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * A relative File resolves against the JVM working directory, so these tests must run from the
     * module root for CampusServer to find the records.
     */
    private static final File RECORDS = new File("src/test/resources/setting/records.json");

    /**
     * Plain TextView rows are section headers and are printed in brackets; every other row is
     * printed as title/icon, where the icon's resource entry name comes from the resource id its
     * drawable was created from.
     */
    @Test
    public void listShowsTheItemsInSectionsWithTheirIcons() {
        SettingListActivity list = openList();
        ListView lv = (ListView) list.findViewById(R.id.setting_listview);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            if (row instanceof TextView) {
                shown.append("[").append(((TextView) row).getText()).append("] ");
            } else {
                ImageView icon = (ImageView) row.findViewById(R.id.icon);
                shown.append(text(row, R.id.list_setting_title)).append("/").append(list.getResources()
                        .getResourceEntryName(shadowOf(icon.getDrawable()).getCreatedFromResId())).append(" ");
            }
        }
        assertEquals("[帳號設定] NID 帳號/setting_icon_nid 網路分機帳號/setting_icon_sip Plurk 帳號/icon_plurk "
                + "校友帳號/alumni_logo [校園 WiFi] 自動登入方式/icon_wifi 立即登入/icon_wifi FCU-Auto/icon_wifi_db2 "
                + "[社群分享] Facebook/icon_facebook Twitter/icon_twitter [其他] 學校網站/icon_traveler ", shown.toString());
        // Position 1 is the first item row, because position 0 is the first section header.
        assertEquals("校園通各項服務使用的 NID 帳號", text(lv.getAdapter().getView(1, null, lv), R.id.list_setting_summary));
    }

    /**
     * Verification happens before anything is stored: with no server running the commit fails and
     * the old password stays, a rejected password leaves the editor open, and only an accepted one
     * is stored and closes the editor.
     */
    @Test
    public void nidEditorVerifiesAtTheWifiPortal() throws Exception {
        NidPreference nid = store(PreferenceScope.NID);
        nid.setId("D0912345");
        nid.setPassword("old");
        nid.commit();
        // The NID committed just above is what the editor loads into its id field and why it
        // reports the setting as already saved.
        SettingEditorActivity editor = openEditor(openList(), "NID 帳號");
        assertEquals("D0912345", editor.idEdit.getText().toString());
        assertEquals("您的設定已儲存。", status(editor));

        commit(editor, "D0912345", "campus123");
        Await.equal("無法連線，請檢查網路或稍後再試", () -> status(editor));
        // The network failure must not overwrite the stored password "old".
        assertEquals("old", store(PreferenceScope.NID).getPassword());

        CampusServer server = CampusServer.start(RECORDS);
        try {
            commit(editor, "D0912345", "wrong");
            Await.equal("驗證失敗。", () -> status(editor));
            // Idling lets the header finish layout, so its width is checked only after the main
            // looper has run pending work.
            shadowOf(Looper.getMainLooper()).idle();
            TextView title = (TextView) editor.findViewById(R.id.header_title);
            assertEquals("設定 - NID 帳號", title.getText().toString());
            assertTrue(title.getWidth() > 0);
            // After the rejected password the stored NID reports not configured, even though a
            // password had been committed before.
            assertFalse(store(PreferenceScope.NID).isConfigured());
            assertFalse(editor.isFinishing());

            commit(editor, "D0912345", "campus123");
            Await.equal("驗證通過！", () -> status(editor));
            assertEquals("campus123", store(PreferenceScope.NID).getPassword());
            assertEquals("驗證通過！", ShadowToast.getTextOfLatestToast());
            assertTrue(editor.isFinishing());
        } finally {
            server.stop();
        }
    }

    /**
     * The three non-NID accounts are stored without any server check; clearing one account empties
     * only that account.
     */
    @Test
    public void otherAccountsSaveWithoutCheckAndClearEmptiesThem() throws Exception {
        String[][] accounts = { { "網路分機帳號", "SIP" }, { "Plurk 帳號", "PLURK" }, { "校友帳號", "ALUMNI" } };
        for (String[] account : accounts) {
            SettingEditorActivity editor = openEditor(openList(), account[0]);
            assertEquals("您尚未設定。", status(editor));
            commit(editor, "u-" + account[1], "p");
            Await.equal("您的設定已儲存。", () -> status(editor));
            assertTrue(editor.isFinishing());
            // The second column must be an exact PreferenceScope constant name, or valueOf throws
            // IllegalArgumentException.
            assertEquals("u-" + account[1], store(PreferenceScope.valueOf(account[1])).getNid());
        }
        // Saving the other accounts leaves the NID scope unconfigured.
        assertFalse(store(PreferenceScope.NID).isConfigured());

        SettingEditorActivity editor = openEditor(openList(), "校友帳號");
        assertEquals("u-ALUMNI", editor.idEdit.getText().toString());
        editor.findViewById(R.id.setting_sweep).performClick();
        // Clearing asks for confirmation first; the positive button confirms, and idling runs the
        // work that click posts.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(store(PreferenceScope.ALUMNI).isConfigured());
        assertEquals("", editor.idEdit.getText().toString());
        assertEquals("您尚未設定。", status(editor));
        // SIP was saved in the loop above and must survive clearing the alumni account.
        assertTrue(store(PreferenceScope.SIP).isConfigured());
    }

    @Test
    public void fcuAutoRegistersTheDeviceOrAsksForAnNid() throws Exception {
        CampusServer server = CampusServer.start(RECORDS);
        try {
            SettingListActivity list = openList();
            clickItem(list, "FCU-Auto");
            // With no NID stored, the first dialog asks for one, and it is kept so the next wait
            // can skip it.
            AlertDialog first = awaitDialog(null);
            assertEquals("請先設定NID帳號", shadowOf(first).getMessage().toString());

            NidPreference nid = store(PreferenceScope.NID);
            nid.setId("d0912345");
            nid.commit();
            WifiInfo info = ShadowWifiInfo.newInstance();
            shadowOf(info).setMacAddress("AA:BB:CC:00:11:22");
            shadowOf((WifiManager) list.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
            clickItem(list, "FCU-Auto");
            // The registration echoes the id upper-cased and the MAC lower-cased without colons:
            // d0912345 becomes D0912345, and AA:BB:CC:00:11:22 becomes aabbcc001122, followed by
            // BRAND_DEVICE.
            assertEquals("登記完成：D0912345 aabbcc001122 " + Build.BRAND + "_" + Build.DEVICE,
                    shadowOf(awaitDialog(first)).getMessage().toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void choiceDialogChecksTheStoredChoiceAndStoresAPick() {
        SettingListActivity list = openList();
        clickItem(list, "自動登入方式");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView choices = dialog.getListView();
        assertEquals(3, choices.getCount());
        assertEquals("自動開啟 WiFi 並登入", choices.getItemAtPosition(2).toString());
        // On a fresh store the dialog checks index 1, the stored default choice.
        assertEquals(1, choices.getCheckedItemPosition());

        // Picking item 2 must close the dialog and store 2, and reopening the dialog must then
        // check 2.
        shadowOf(dialog).clickOnItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(2, ((PrefWifi) new PreferenceFactory(list).getPreference(PreferenceScope.WIFI)).getChoice());

        clickItem(list, "自動登入方式");
        assertEquals(2, ShadowAlertDialog.getLatestAlertDialog().getListView().getCheckedItemPosition());
    }

    @Test
    public void commandItemRunsTheScopesMethod() throws Exception {
        clickItem(openList(), "立即登入");
        // With no NID stored, running the row's command ends in a toast asking for one.
        Await.equal("若要使用登入Wifi功能，請先設定FCU NID", ShadowToast::getTextOfLatestToast);
    }

    @Test
    public void hrefItemOpensItsLinkAfterTheConfirm() {
        SettingListActivity list = openList();
        clickItem(list, "學校網站");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("即將以瀏覽器開啟學校網站，是否繼續？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the positive button of the confirm dialog starts the ACTION_VIEW intent with the
        // site address.
        Intent view = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://www.university.example/", view.getDataString());
    }

    @Test
    public void facebookAndTwitterReachTheirStandIns() {
        SettingListActivity list = openList();
        // A result reaching a screen that started no sign-in (e.g. one made anew) passes by
        shadowOf(list).callOnActivityResult(1, Activity.RESULT_CANCELED, null);
        // clickItem already idles the main looper, so each social row's toast can be read right
        // after its click.
        clickItem(list, "Facebook");
        assertEquals("本版本未提供 Facebook 登入", ShadowToast.getTextOfLatestToast());
        clickItem(list, "Twitter");
        assertEquals("本版本未提供 Twitter 登入", ShadowToast.getTextOfLatestToast());
    }

    /**
     * setup() takes the activity through create, start and resume and makes it visible, so its
     * list view exists before any row is read.
     */
    private static SettingListActivity openList() {
        Context context = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(SettingListActivity.class, new Intent(context, SettingListActivity.class))
                .setup().get();
    }

    /** Clicks the list row that shows this title. */
    private static void clickItem(SettingListActivity list, String title) {
        // Each row is built fresh with a null convertView, and header rows (plain TextViews) are
        // skipped, so only item rows can match; the first matching title wins.
        ListView lv = (ListView) list.findViewById(R.id.setting_listview);
        Adapter adapter = lv.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, lv);
            if (!(row instanceof TextView) && title.equals(text(row, R.id.list_setting_title))) {
                lv.performItemClick(row, i, adapter.getItemId(i));
                // Idling runs the work the click posts to the main looper before the caller checks
                // dialogs, toasts or started intents.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // fail throws, so an unknown title ends the test here instead of returning silently.
        fail("no row " + title);
    }

    private static SettingEditorActivity openEditor(SettingListActivity list, String title) {
        clickItem(list, title);
        // Robolectric records started activities without launching them, so the editor is built
        // from the exact intent the list sent, extras included.
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(SettingEditorActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SettingEditorActivity.class, intent).setup().get();
    }

    private static void commit(SettingEditorActivity editor, String id, String password) {
        editor.idEdit.setText(id);
        editor.passEdit.setText(password);
        // The commit click is not awaited; callers poll the status line for the outcome.
        editor.findViewById(R.id.setting_commit).performClick();
    }

    private static NidPreference store(PreferenceScope scope) {
        // Every scope used in these tests (NID, SIP, PLURK, ALUMNI) is read as an NidPreference;
        // any other scope would throw ClassCastException.
        return (NidPreference) new PreferenceFactory(RuntimeEnvironment.getApplication()).getPreference(scope);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String status(SettingEditorActivity editor) {
        // The status is looked up from the decor view, so it is found anywhere in the editor's
        // window.
        return text(editor.getWindow().getDecorView(), R.id.verify_status);
    }

    /** The next message dialog after the progress dialog, up to 10 s. */
    private static AlertDialog awaitDialog(AlertDialog previous) throws InterruptedException {
        // Polls 200 times with a 50 ms sleep, about 10 s in all, idling the main looper each time
        // so that posted dialog work can run.
        for (int i = 0; i < 200; i++) {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // A dialog counts only if it differs from the one passed in, is not the progress
            // dialog and is showing, so a stale or busy dialog is never returned.
            if (dialog != previous && !(dialog instanceof ProgressDialog) && dialog.isShowing()) {
                return dialog;
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("no dialog");
    }
}
