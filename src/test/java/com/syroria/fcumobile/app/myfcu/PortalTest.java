/*
 * Robolectric tests for the student portal page and the screens it opens, checking which activity
 * or browser each screen starts. The portal logins work in two ways. With no usable menu cache, a
 * screen loads the login page in a WebView, injects a script that fills and submits the form, and
 * receives the form tokens through the "fms" JavaScript bridge. With an unexpired cache, it posts
 * the form directly using the stored tokens and a CampusServer that answers the requests. The
 * tests share state through the NID preference (account, tokens and menu cache) and the static
 * CookieManager, and they drive WebView callbacks by hand through
 * shadowOf(web).getWebViewClient(). Each test starts its own server, and stopServer stops it.
 */
package com.syroria.fcumobile.app.myfcu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syroria.fcumobile.Await;
import com.syroria.fcumobile.FCUMobileActivity;
import com.syroria.fcumobile.PortalForm;
import com.syroria.fcumobile.R;
import com.syroria.fcumobile.app.setting.SettingListActivity;
import com.syroria.fcumobile.browser.WebBrowserActivity;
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
import org.robolectric.shadows.ShadowAlertDialog;

/** The student portal page and its portal logins: Care, My course, exam schedule, Info apps. */
@RunWith(RobolectricTestRunner.class)
public class PortalTest {
    /**
     * The records file passed to CampusServer.start; only tests that need network answers start a
     * server with it.
     */
    private static final File RECORDS = new File("src/test/resources/myfcu/portal.json");
    /**
     * The menu has one group with two items, and only the second has a url; opensTheChild expects
     * a single child, so an item without a url is not listed.
     */
    private static final String MENU = "[{\"name\":\"教務\",\"items\":[{\"name\":\"說明\"},"
            + "{\"name\":\"成績查詢\",\"url\":\"https://portal.school.example/main/S1101.aspx\"}]}]";

    /**
     * Set only by tests that start a server and null otherwise, which is why stopServer checks for
     * null before stopping it.
     */
    private CampusServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void pageShowsTwoPagesOfButtonsWithDotsAndEachOpensItsScreen() {
        // Reaches the page through the app menu's campus button rather than building it directly,
        // so the intent the menu sends is exercised too.
        MainPageActivity page = mainPage();
        LinearLayout dots = (LinearLayout) page.findViewById(R.id.page_number_container_myfcu);
        // Two dots mean two pages; the dot of the current page is black and the other is gray.
        assertEquals(2, dots.getChildCount());
        assertEquals(Color.BLACK, ((TextView) dots.getChildAt(0)).getCurrentTextColor());
        assertEquals(Color.GRAY, ((TextView) dots.getChildAt(1)).getCurrentTextColor());
        // These two buttons sit on the second page, so they are not shown until the swipe further
        // down.
        assertFalse(page.findViewById(R.id.button_gdaa).isShown());
        assertFalse(page.findViewById(R.id.button_fcu_tel_ext).isShown());

        // Each row pairs a button with the activity it should start, or with a URL string for a
        // plain VIEW intent. The first three rows must stay first, because the offline loop below
        // treats indexes 0 to 2 as the buttons that skip the network check.
        Object[][] buttons = {
            { R.id.button_care_student, CareActivity.class },
            { R.id.button_my_course, MyCourseActivity.class },
            { R.id.button_exam_schedule, NewExamScheduleActivity.class },
            // network-checked from here on
            { R.id.button_notes, NotesActivity.class },
            { R.id.button_ilearn2, Ilearn2Activity.class },
            { R.id.button_course_search, CourseSearchActivity.class },
            { R.id.button_appropriation, AppropriationListActivity.class },
            { R.id.button_rent_house, "http://rent.housefun.com.tw/school/fcu/" },
            { R.id.button_info_apps, InfoAppsActivity.class },
            { R.id.button_mymail, MyMailActivity.class },
            { R.id.button_check_in, CheckInActivity.class },
            { R.id.button_e_counter, ECounterActivity.class },
            { R.id.button_sign, SignActivity.class },
            { R.id.button_study_room, StudyRoomActivity.class },
        };
        for (Object[] b : buttons) {
            page.findViewById((Integer) b[0]).performClick();
            // getNextStartedActivity removes the intent it returns, so each click is checked only
            // against the intent it started.
            Intent started = shadowOf(page).getNextStartedActivity();
            if (b[1] instanceof Class) {
                assertEquals(((Class<?>) b[1]).getName(), started.getComponent().getClassName());
            } else {
                assertEquals(Intent.ACTION_VIEW, started.getAction());
                assertEquals(b[1], started.getDataString());
            }
        }

        // Offline: the checked buttons only say so, the others still open
        shadowOf((ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        for (int i = 0; i < buttons.length; i++) {
            // The dialog that was latest before the click. If the same dialog is still latest
            // afterwards, the click showed no new alert.
            AlertDialog previous = ShadowAlertDialog.getLatestAlertDialog();
            page.findViewById((Integer) buttons[i][0]).performClick();
            AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
            // Indexes 0 to 2 are Care, My course and exam schedule, which open even when there is
            // no network.
            if (i < 3) {
                assertEquals(previous, alert);
                assertEquals(((Class<?>) buttons[i][1]).getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
            } else {
                assertEquals("請先開啟網路連線", shadowOf(alert).getMessage().toString());
                assertNull(shadowOf(page).getNextStartedActivity());
                // Pressing the positive button closes the alert, so the next comparison starts
                // from a fresh latest dialog.
                alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
        }

        // A swipe to the second page moves the black dot
        View pager = page.findViewById(R.id.horizontal_pager);
        // The swipe runs from 10 px inside the right edge to 10 px from the left, through the
        // middle, which is far enough to turn one page.
        int w = pager.getWidth();
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w - 10, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, w / 2, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 10, 100, 0));
        assertEquals(Color.GRAY, ((TextView) dots.getChildAt(0)).getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) dots.getChildAt(1)).getCurrentTextColor());
        // After the swipe, a button on the second page is shown.
        assertTrue(page.findViewById(R.id.button_study_room).isShown());
    }

    @Test
    public void screensThatNeedAnNidAskForItWhenNoneIsStored() {
        // With no NID stored, these screens show an alert whose positive button leads to the
        // settings screen and finishes the current screen.
        Class<? extends Activity>[] dialogScreens = new Class[] { CheckInActivity.class, ECounterActivity.class, IlearnActivity.class,
                Ilearn2Activity.class, SignActivity.class, StudyRoomActivity.class, MyMailActivity.class };
        for (Class<? extends Activity> type : dialogScreens) {
            Activity screen = open(type);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // The screen's class name is the assertion message, so a failure names the screen that
            // broke.
            assertEquals(type.getName(), "請先至\"設定\"驗證NID", shadowOf(dialog).getMessage().toString());
            assertEquals("前往設定", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Waits for pending UI work so that the settings activity has been started before it
            // is read.
            Await.idle();
            assertEquals(SettingListActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            assertTrue(screen.isFinishing());
        }
        // The portal logins say so in their message line
        Class<? extends Activity>[] loginScreens = new Class[] { CareActivity.class, MyCourseActivity.class, NewExamScheduleActivity.class, InfoAppsActivity.class };
        for (Class<? extends Activity> type : loginScreens) {
            Activity screen = open(type);
            Await.idle();
            TextView message = (TextView) screen.findViewById(R.id.message);
            assertEquals(type.getName(), "請先設定您的 NID", message.getText().toString());
            assertTrue(message.isShown());
            assertNull(shadowOf(screen).getNextStartedActivity());
        }
    }

    @Test
    public void careLogsInThroughThePortalPageAlsoWhenTheMenuCacheHasExpired() throws Exception {
        storeAccount();
        // An empty menu whose expiry is one second in the past, so the cache is stale and Care
        // must log in through the portal page.
        storeMenu("[]", System.currentTimeMillis() - 1000);
        MainPageActivity page = mainPage();
        page.findViewById(R.id.button_care_student).performClick();
        CareActivity care = Robolectric.buildActivity(CareActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        // The model field is private, so field reads it reflectively to reach its WebView.
        WebView web = ((CareModel) field(care, "model")).webView;
        // The login's path on plain http gets no account
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://apps.fcu.edu.tw/main/infologin.aspx");
        assertEquals("https://apps.fcu.edu.tw/main/infologin.aspx", shadowOf(web).getLastLoadedUrl());
        fillTheLoginForm(web, "https://apps.fcu.edu.tw/main/infologin.aspx", "'D0912345'", "'campus123'");
        // After the form has been sent once, the login page finishing again must not inject the
        // script a second time.
        notFilledAgain(web, "https://apps.fcu.edu.tw/main/infologin.aspx");
        // Reaching the portal main page completes the login, and Care then opens its single
        // sign-on page in the browser.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://apps.fcu.edu.tw/main/webClientMain.aspx");
        Await.idle();
        assertOpensTheBrowser(care, "https://apps.fcu.edu.tw/main/S9902/S990208_teacher_sso.aspx?ItemParam=", R.string.care_student);
    }

    @Test
    public void myCourseLogsInThroughThePortalPageOrTheDirectPost() throws Exception {
        storeAccount();
        // The server answers the direct post made by the second screen below.
        server = CampusServer.start(RECORDS);
        MyCourseActivity course = open(MyCourseActivity.class);
        WebView web = ((MyCourseModel) field(course, "model")).webView;
        String login = "https://apps.campus.example/main/mobileToApps.aspx?code=A320201&type=1";
        fillTheLoginForm(web, login, "'D0912345'", "'campus123'");
        // Finishing on the URL given by PortalForm.post is what the screen sees after the injected
        // script submits the form.
        shadowOf(web).getWebViewClient().onPageFinished(web, PortalForm.post(login, "D0912345", "campus123"));
        Await.idle();
        assertOpensTheBrowser(course, "https://apps.campus.example/main/S3202/S320201.aspx", R.string.my_course);

        // An empty menu that expires in one hour (3600000 ms). With a fresh cache the screen posts
        // directly, finishes on its own, and leaves an ASP.NET session cookie for the host.
        storeMenu("[]", System.currentTimeMillis() + 3600000);
        MyCourseActivity posted = open(MyCourseActivity.class);
        Await.until(posted::isFinishing);
        assertOpensTheBrowser(posted, "https://apps.campus.example/main/webClientMain.aspx", R.string.my_course);
        assertTrue(CookieManager.getInstance().getCookie("https://apps.campus.example/").contains("ASP.NET_SessionId="));
    }

    @Test
    public void examScheduleLogsInThroughThePortalPageOrTheDirectPost() throws Exception {
        storeAccount();
        server = CampusServer.start(RECORDS);
        NewExamScheduleActivity exam = open(NewExamScheduleActivity.class);
        WebView web = ((AppsLoginModel) field(exam, "model")).webView;
        String login = "https://apps.university.example/main/mobileToApps.aspx?code=A3501";
        // This screen's script quotes the account with double quotes, while the My course login
        // uses single quotes.
        fillTheLoginForm(web, login, "\"D0912345\"", "\"campus123\"");
        shadowOf(web).getWebViewClient().onPageFinished(web, PortalForm.post(login, "D0912345", "campus123"));
        Await.idle();
        assertOpensTheBrowser(exam, "https://apps.university.example/main/S3501.aspx", R.string.exam_schedule);

        storeMenu("[]", System.currentTimeMillis() + 3600000);
        NewExamScheduleActivity posted = open(NewExamScheduleActivity.class);
        Await.until(posted::isFinishing);
        assertOpensTheBrowser(posted, "https://apps.university.example/main/webClientMain.aspx", R.string.exam_schedule);
        assertTrue(CookieManager.getInstance().getCookie("https://apps.university.example/").contains("ASP.NET_SessionId="));
    }

    @Test
    public void infoAppsListsThePortalMenuFromThePageOrTheCacheAndOpensAChild() throws Exception {
        storeAccount();
        InfoAppsActivity apps = open(InfoAppsActivity.class);
        // The loader field is reached directly here, not by reflection as with the other screens'
        // model.
        WebView web = apps.loader.webView;
        fillTheLoginForm(web, "https://portal.school.example/main/infologin.aspx", "\"D0912345\"", "\"campus123\"");
        notFilledAgain(web, "https://portal.school.example/main/infologin.aspx");
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://portal.school.example/main/webClientMain.aspx");
        // Once the main page finishes, the screen loads a script that reads the portal menu and
        // passes it as JSON to the "fms" bridge.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("window.fms.sendMenuJsonCallback(JSON.stringify(json))"));
        ((MenuJsBridge) shadowOf(web).getJavascriptInterface("fms")).sendMenuJsonCallback(MENU);
        assertEquals(MENU, nid().getString(PreferenceKey.INFO_APPS_LIST));
        long expiry = nid().getLong(PreferenceKey.INFO_APPS_EXPIRE) - System.currentTimeMillis();
        // The expiry is 48 hours (172800000 ms) after storing; the lower bound allows up to 10000
        // ms between storing and this read.
        assertTrue(expiry > 172790000L && expiry <= 172800000L);
        Await.idle();
        opensTheChild(apps);

        server = CampusServer.start(RECORDS);
        InfoAppsActivity posted = open(InfoAppsActivity.class);
        // The menu cached by the first half now lists one group, while the server's answer to the
        // direct post supplies the session cookie checked next.
        Await.until(() -> posted.loader.getGroupCount() == 1);
        assertTrue(CookieManager.getInstance().getCookie("https://portal.school.example/").contains("ASP.NET_SessionId="));
        opensTheChild(posted);
    }

    @Test
    public void aDirectPostThatFailsFallsBackToThePortalPage() throws Exception {
        NidPreference nid = nid();
        nid.setId("d0912345");
        // The wrong password makes the direct post fail at the server, although the menu cache is
        // fresh.
        nid.setPassword("wrong");
        nid.commit();
        storeMenu("[]", System.currentTimeMillis() + 3600000);
        server = CampusServer.start(RECORDS);
        // Each row gives the screen, the field that holds its login model, and the login page it
        // should fall back to.
        Object[][] screens = {
            { CareActivity.class, "model", "https://apps.fcu.edu.tw/main/infologin.aspx" },
            { MyCourseActivity.class, "model", "https://apps.campus.example/main/mobileToApps.aspx?code=A320201&type=1" },
            { NewExamScheduleActivity.class, "model", "https://apps.university.example/main/mobileToApps.aspx?code=A3501" },
            { InfoAppsActivity.class, "loader", "https://portal.school.example/main/infologin.aspx" },
        };
        for (Object[] s : screens) {
            Activity screen = open((Class<? extends Activity>) s[0]);
            Object model = field(screen, (String) s[1]);
            // Polls because the model's WebView may not exist yet; lastLoadedUrl returns null
            // until it does.
            Await.until(() -> s[2].equals(lastLoadedUrl(model)));
            Await.idle();
            // After falling back, the screen shows its loading message and stays open, waiting for
            // the portal page.
            assertEquals("讀取中，請稍候...", ((TextView) screen.findViewById(R.id.message)).getText().toString());
            assertFalse(screen.isFinishing());
        }
    }

    // ---- helpers ----

    private static MainPageActivity mainPage() {
        FCUMobileActivity menu = Robolectric.buildActivity(FCUMobileActivity.class).setup().get();
        menu.findViewById(R.id.button_campus_myfcu).performClick();
        return Robolectric.buildActivity(MainPageActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
    }

    private static <T extends Activity> T open(Class<T> type) {
        // An explicit intent for the class, so the screen runs as if started by another activity.
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    private static NidPreference nid() {
        return (NidPreference) new PreferenceFactory(RuntimeEnvironment.getApplication()).getPreference(PreferenceScope.NID);
    }

    private static void storeAccount() {
        NidPreference nid = nid();
        // The same account that fillTheLoginForm expects in the injected script.
        nid.setId("d0912345");
        nid.setPassword("campus123");
        nid.commit();
    }

    /** The menu cache, with the form tokens that the page stored before it. */
    private static void storeMenu(String menu, long expiry) {
        NidPreference nid = nid();
        // "ev-1" and "vs-1" match the tokens that fillTheLoginForm hands to the bridge, so both
        // routes leave the same values stored.
        nid.putString(PreferenceKey.EVENTVALIDATION, "ev-1");
        nid.putString(PreferenceKey.VIEWSTATE, "vs-1");
        nid.putString(PreferenceKey.INFO_APPS_LIST, menu);
        nid.putLong(PreferenceKey.INFO_APPS_EXPIRE, expiry);
        nid.commit();
    }

    /** The login page finishes: its script fills and sends the form, and hands the two tokens to the bridge. */
    private static void fillTheLoginForm(WebView web, String loginPage, String user, String password) throws Exception {
        // Precondition: the screen has already loaded the login page when the helper is called.
        assertEquals(loginPage, shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageFinished(web, loginPage);
        String script = shadowOf(web).getLastLoadedUrl();
        // The script must hand both hidden form fields to getKey, fill the user name and password,
        // and click the OK button; on failure the script text is the assertion message.
        assertTrue(script, script.startsWith("javascript:") && script.contains("window.fms.getKey(ge('__EVENTVALIDATION').value,ge('__VIEWSTATE').value)")
                && script.contains("ge('txtUserName').value=" + user) && script.contains("ge('txtPassword').value=" + password)
                && script.contains("ge('OKButton').click()"));
        Object bridge = shadowOf(web).getJavascriptInterface("fms");
        // Calls getKey reflectively because only the bridge object is at hand here, not its type.
        bridge.getClass().getMethod("getKey", String.class, String.class).invoke(bridge, "ev-1", "vs-1");
        // The bridge writes both tokens to the NID preference, where the direct-post route later
        // reads them.
        assertEquals("ev-1", nid().getString(PreferenceKey.EVENTVALIDATION));
        assertEquals("vs-1", nid().getString(PreferenceKey.VIEWSTATE));
    }

    /** A refused login shows the login page again, which gets no second try. */
    private static void notFilledAgain(WebView web, String loginPage) {
        // Loading a blank page first means that any new load would change the last loaded URL, so
        // an unchanged URL proves no script was injected.
        web.loadUrl("about:blank");
        shadowOf(web).getWebViewClient().onPageFinished(web, loginPage);
        assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());
    }

    private static void opensTheChild(InfoAppsActivity apps) {
        ExpandableListView list = (ExpandableListView) apps.findViewById(R.id.listview);
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        assertEquals("教務", list.getExpandableListAdapter().getGroup(0));
        assertEquals(1, list.getExpandableListAdapter().getChildrenCount(0));
        list.expandGroup(0);
        // After group 0 is expanded, flat position 0 is the group header and position 1 is its
        // only child.
        list.performItemClick(null, 1, 0);
        Intent browser = shadowOf(apps).getNextStartedActivity();
        assertEquals(WebBrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("https://portal.school.example/main/S1101.aspx", browser.getStringExtra("url"));
        assertEquals("成績查詢", browser.getStringExtra("title"));
    }

    private static void assertOpensTheBrowser(Activity screen, String url, int title) {
        Intent browser = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebBrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals(url, browser.getStringExtra("url"));
        assertEquals(screen.getString(title), browser.getStringExtra("title"));
        // Each login screen finishes once it has handed the page to the browser.
        assertTrue(screen.isFinishing());
    }

    /** What the login model's WebView (made on a worker thread) last loaded, or null. */
    private static String lastLoadedUrl(Object model) {
        try {
            // getField sees only public fields; the value is null until the model has made its
            // WebView.
            WebView web = (WebView) model.getClass().getField("webView").get(model);
            return web == null ? null : shadowOf(web).getLastLoadedUrl();
        } catch (ReflectiveOperationException e) {
            // Turns a reflection failure into a test failure rather than a checked exception
            // inside the Await condition.
            throw new AssertionError(e);
        }
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField finds only fields declared on the runtime class itself, not inherited
        // ones.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
