/*
 * Drives each remaining portal screen under Robolectric and checks what it loads, posts or shows.
 * Each test stores an account in preferences and builds the screen, often with the intent a
 * main-page button sends. It then compares the WebView's last loaded URL, the form it posted or
 * the dialog it raised with the expected values. The PostingWebView shadow records postUrl calls
 * so that posted forms can be read back. Tests that need the network start a CampusServer from the
 * JSON records, and the After method stops it unless a test already stopped it and cleared the
 * field.
 */
package com.syroria.fcumobile.app.myfcu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syroria.fcumobile.Await;
import com.syroria.fcumobile.R;
import com.syroria.fcumobile.app.setting.SettingListActivity;
import com.syroria.fcumobile.preference.NidPreference;
import com.syroria.fcumobile.preference.PreferenceFactory;
import com.syroria.fcumobile.preference.PreferenceKey;
import com.syroria.fcumobile.preference.PreferenceScope;
import com.syroria.fcumobile.stub.CampusServer;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

/** The other portal screens: Notes, the form posts, course search, mail, study room, sign, alumni, GDAA. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = OtherPortalTest.PostingWebView.class)
public class OtherPortalTest {
    /**
     * Records the campus server answers from in every test of this class that starts it.
     */
    private static final File RECORDS = new File("src/test/resources/myfcu/other.json");
    /**
     * Notes loads this page once the background login succeeded.
     */
    private static final String NOTES_HOME = "http://oa.campus.example/appadm.nsf/mobile#home";
    /**
     * Notes loads this page when the login failed or was never posted.
     */
    private static final String NOTES_LOGIN = "http://oa.campus.example/appadm.nsf#portallogin";
    /**
     * Dialog text that every screen without a stored NID shows. It is compared literally, quotes
     * included.
     */
    private static final String NO_NID = "請先至\"設定\"驗證NID";

    /** Robolectric's WebView keeps no postUrl: this one records it. */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        /**
         * Stays null until the screen calls postUrl, so a null value means nothing was posted.
         */
        String postedUrl;
        String postedData;

        @Implementation
        protected void postUrl(String url, byte[] data) {
            postedUrl = url;
            postedData = new String(data, StandardCharsets.UTF_8);
        }
    }

    private CampusServer server;

    @After
    public void stopServer() {
        // The server is null in tests that never start it, and in the mail test after it stops the
        // server itself.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void notesPostsTheLoginInTheBackgroundAndOpensTheHomeWithItsCookie() throws Exception {
        server = CampusServer.start(RECORDS);
        account("D0912345", "campus+1&");
        NotesActivity notes = Robolectric.buildActivity(NotesActivity.class, fromMain(R.id.button_notes)).setup().get();
        WebView web = web(notes);
        // The login is posted in the background, so the test waits for the home URL instead of
        // checking right after setup.
        Await.until(() -> NOTES_HOME.equals(shadowOf(web).getLastLoadedUrl()));
        // The login answer's session cookie must be stored for the oa host before the home page
        // opens.
        assertTrue(CookieManager.getInstance().getCookie("http://oa.campus.example").contains("DomAuthSessId="));
        // Page completion is simulated by calling the screen's WebViewClient directly. The screen
        // reacts by loading a page on another host.
        shadowOf(web).getWebViewClient().onPageFinished(web, NOTES_HOME);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("traveler.university.example"));
    }

    @Test
    public void notesFailsOnAWrongPasswordAndPostsNothingForOtherNidLengths() throws Exception {
        server = CampusServer.start(RECORDS);
        account("D0912345", "wrong");
        WebView web = web(Robolectric.buildActivity(NotesActivity.class).setup().get());
        // With a wrong password the screen ends on the login page and keeps no cookie for the
        // host.
        Await.until(() -> NOTES_LOGIN.equals(shadowOf(web).getLastLoadedUrl()));
        assertNull(CookieManager.getInstance().getCookie("http://oa.campus.example"));

        // Seven characters instead of eight: the login page is already loaded when setup returns,
        // with no wait, because nothing is posted.
        account("D091234", "seven7");
        WebView web2 = web(Robolectric.buildActivity(NotesActivity.class).setup().get());
        assertEquals(NOTES_LOGIN, shadowOf(web2).getLastLoadedUrl());
    }

    @Test
    public void ilearnIlearn2CheckInAndECounterPostTheStoredAccount() {
        account("D0912345", "campus+1&");
        // Shared tail of every expected body. "campus+1&" is form-encoded, with '+' as %2B and '&'
        // as %26, and each screen puts its own field name (user_id or username) in front.
        String body = "=D0912345&password=campus%2B1%26";
        // iLearn gets a plain intent; the other three get the intent their main-page button sends.
        assertPosts(IlearnActivity.class, new Intent(), "https://ilearn.campus.example/webapps/login/", "user_id" + body);
        assertPosts(Ilearn2Activity.class, fromMain(R.id.button_ilearn2), "https://ilearn2.campus.example/login/index.php", "username" + body);
        assertPosts(CheckInActivity.class, fromMain(R.id.button_check_in), "https://signin.campus.example/clockin/login.aspx", "username" + body);
        assertPosts(ECounterActivity.class, fromMain(R.id.button_e_counter), "https://service202-sds.campus.example/tuition/login.aspx", "username" + body);
    }

    @Test
    public void withoutNidTheFormScreensOfferTheSettingsInstead() {
        // No account is stored in this test, so each of the four screens finds no NID.
        for (Class<? extends Activity> screen : new Class[] { IlearnActivity.class, Ilearn2Activity.class, CheckInActivity.class, ECounterActivity.class }) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            assertNull(((PostingWebView) Shadow.extract(web(activity))).postedUrl);
            assertOffersTheSettings(activity, NO_NID);
        }
    }

    @Test
    public void eCounterRaisesTheBrightnessAndPutsItBack() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Brightness starts at 100, setup raises it to 255, and pause must write the earlier 100
        // back.
        Settings.System.putInt(resolver, "screen_brightness", 100);
        ActivityController<ECounterActivity> controller = Robolectric.buildActivity(ECounterActivity.class).setup();
        assertEquals(255, Settings.System.getInt(resolver, "screen_brightness"));
        controller.pause();
        assertEquals(100, Settings.System.getInt(resolver, "screen_brightness"));
    }

    @Test
    public void courseSearchFillsAndSendsTheForm() {
        // The quote in the password checks escaping inside the fill-in script.
        account("D0912345", "it's");
        WebView web = web(Robolectric.buildActivity(CourseSearchActivity.class, fromMain(R.id.button_course_search)).setup().get());
        assertEquals("https://203.0.113.23/coursequest/", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://203.0.113.23/coursequest/");
        // After the page finishes, the last loaded URL is the fill-in script. The quote of "it's"
        // must appear as \' so it stays inside the single-quoted string.
        String script = shadowOf(web).getLastLoadedUrl();
        assertTrue(script, script.contains("getElementsByName('userID')[0].value='D0912345'")
                && script.contains("getElementsByName('userPW')[0].value='it\\'s'") && script.contains("getElementsByClassName('Btn1Def')[0].click()"));
    }

    @Test
    public void myMailFillsATeachersAddressFromTheServerAndKeepsIt() throws Exception {
        server = CampusServer.start(RECORDS);
        account("T12345", "teach123");
        WebView web = web(Robolectric.buildActivity(MyMailActivity.class, fromMain(R.id.button_mymail)).setup().get());
        String page = "https://mail.campus.example/iphone.html";
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().onPageFinished(web, page);
        // The teacher's mail address comes from the server; the password is the stored one.
        String fill = "getElementsByName('USERID')[0].value='lee@mail.campus.example'; document.getElementsByName('PASSWD')[0].value='teach123'";
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains(fill));
        // The fetched address is saved under MYMAIL in the NID preferences.
        assertEquals("lee@mail.campus.example", nid(PreferenceScope.NID).getString(PreferenceKey.MYMAIL));
        server.stop();
        // Clearing the field keeps the After method from stopping the server twice.
        server = null;
        // With the server gone, a second page finish still fills the same address, so it is read
        // from the saved preference.
        shadowOf(web).getWebViewClient().onPageFinished(web, page);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains(fill));
    }

    @Test
    public void myMailWithoutNidOnlyShowsTheDialog() {
        Activity mail = Robolectric.buildActivity(MyMailActivity.class).setup().get();
        // Without an NID the screen never inflates a WebView.
        assertNull(mail.findViewById(R.id.webview));
        assertOffersTheSettings(mail, NO_NID);
    }

    @Test
    public void studyRoomOpensThePageOfTheNid() {
        // The lower-case id must appear upper-cased in the page URL.
        account("d0912345", "campus+1&");
        WebView web = web(Robolectric.buildActivity(StudyRoomActivity.class, fromMain(R.id.button_study_room)).setup().get());
        assertEquals("http://203.0.113.10/clockin/W5600/study_room.aspx?id=D0912345", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void signSendsTheEncryptedTokenThatTheServerAccepts() throws Exception {
        server = CampusServer.start(RECORDS);
        account("T12345", "teach123");
        // The server answers the signed URL with this page only when it accepts the token.
        assertEquals("<html><body><p>簽到完成：T12345 李老師 2481-1</p></body></html>", signAnswer(fromMain(R.id.button_sign)));
    }

    @Test
    public void signUsesTheSecondIdForTheFirstAndIsForTeachersOnly() throws Exception {
        server = CampusServer.start(RECORDS);
        account("t00001", "teach001");
        // The account t00001 is signed in under T00002, as the server's answer shows.
        assertTrue(signAnswer(new Intent()).contains("簽到完成：T00002 張老師二"));

        account("D0912345", "campus+1&");
        // A student id loads no URL and raises the teacher-only dialog.
        Activity sign = Robolectric.buildActivity(SignActivity.class).setup().get();
        assertNull(shadowOf(web(sign)).getLastLoadedUrl());
        assertEquals("限教師才能用", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void alumniChecksTheScannedGuestWithTheServer() throws Exception {
        server = CampusServer.start(RECORDS);
        // Alumni accounts live in their own preference scope, separate from the NID.
        NidPreference alumni = nid(PreferenceScope.ALUMNI);
        alumni.setId("A10001");
        alumni.setPassword("alum123");
        alumni.commit();
        // With an alumni account stored, setup already starts a scan request, which the first scan
        // call consumes.
        AlumniActivity activity = Robolectric.buildActivity(AlumniActivity.class, new Intent()).setup().get();
        ImageView logo = (ImageView) activity.findViewById(R.id.image);
        // The logo resource tells the outcome: the accepted guest G0001 gives alumni_logo, and the
        // rejected G9999 gives the login-error drawable.
        assertEquals(R.drawable.alumni_logo, scan(activity, "G0001", logo));
        assertEquals(R.drawable.alumni_login_error, scan(activity, "G9999", logo));
    }

    @Test
    public void alumniAsksForAnAccountAndTellsOfACancelledScan() {
        AlumniActivity activity = Robolectric.buildActivity(AlumniActivity.class, new Intent()).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // Without an alumni account no scan is requested, and the footer asks for one.
        assertNull(shadow.getNextStartedActivityForResult());
        assertEquals(activity.getString(R.string.state_alummi_no_account), footerText(activity));

        NidPreference alumni = nid(PreferenceScope.ALUMNI);
        // An id alone, without a password, is enough for the toolbar button to start a scan.
        alumni.setId("A10001");
        alumni.commit();
        clickToolbarButton(activity);
        ShadowActivity.IntentForResult scan = shadow.getNextStartedActivityForResult();
        // A cancelled scan returns no data intent.
        shadow.receiveResult(scan.intent, Activity.RESULT_CANCELED, null);
        assertEquals(activity.getString(R.string.state_alummi_cancel_qrcode), footerText(activity));
    }

    @Test
    public void gdaaListsItsItemsAndSwitchesWeeks() {
        GDAAListActivity gdaa = Robolectric.buildActivity(GDAAListActivity.class, new Intent()).setup().get();
        ListView list = (ListView) gdaa.findViewById(R.id.listview);
        // The first week holds nine items.
        assertEquals(9, list.getAdapter().getCount());
        assertTrue(firstRow(list).startsWith("FRB of St. Louis"));
        assertTrue(header(gdaa).endsWith(" 08/29~09/04"));
        // Previous is disabled in the first week.
        assertFalse(gdaa.prevButton.isEnabled());

        gdaa.nextButton.performClick();
        assertTrue(header(gdaa).endsWith(" 09/05~09/11"));
        assertTrue(firstRow(list).startsWith("Wilbur Ross"));
        // Next is disabled in the second week, so only two weeks can be reached.
        assertFalse(gdaa.nextButton.isEnabled());
        gdaa.prevButton.performClick();
        assertTrue(header(gdaa).endsWith(" 08/29~09/04"));
        assertTrue(firstRow(list).startsWith("BofA"));
        assertTrue(gdaa.nextButton.isEnabled());
    }

    // ---- helpers ----

    private static NidPreference nid(PreferenceScope scope) {
        // A new factory is built on each call, so every read sees what earlier commits wrote.
        return (NidPreference) new PreferenceFactory(RuntimeEnvironment.getApplication()).getPreference(scope);
    }

    /**
     * Id and password are written in one commit, so a screen built afterwards sees both.
     */
    private static void account(String id, String password) {
        NidPreference nid = nid(PreferenceScope.NID);
        nid.setId(id);
        nid.setPassword(password);
        nid.commit();
    }

    /** Clicks the button on the My FCU page and gives the intent it starts. */
    private static Intent fromMain(int button) {
        // A fresh main page is built for each call.
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        main.findViewById(button).performClick();
        // The screen under test then starts with the same intent the main page would send.
        return shadowOf(main).getNextStartedActivity();
    }

    private static WebView web(Activity activity) {
        return (WebView) activity.findViewById(R.id.webview);
    }

    private static void assertPosts(Class<? extends Activity> screen, Intent intent, String url, String body) {
        // Shadow.extract gives the PostingWebView that recorded the screen's post.
        PostingWebView web = Shadow.extract(web(Robolectric.buildActivity(screen, intent).setup().get()));
        assertEquals(url, web.postedUrl);
        assertEquals(body, web.postedData);
    }

    private static void assertOffersTheSettings(Activity activity, String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        // The positive button should send the user to the settings.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The button's click is delivered through the main looper, so it is run before the next
        // started activity is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SettingListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The screen finishes itself after sending the user to the settings.
        assertTrue(activity.isFinishing());
    }

    /** Starts the sign screen, then asks the stand-in for the page it loads. */
    private static String signAnswer(Intent intent) throws Exception {
        String url = shadowOf(web(Robolectric.buildActivity(SignActivity.class, intent).setup().get())).getLastLoadedUrl();
        String prefix = "https://service.campus.example/W3400_Login/RedirectDefault.aspx?msg=";
        // After the prefix there must be only upper-case hex digits, at least 64 of them.
        assertTrue(url, url.startsWith(prefix) && url.substring(prefix.length()).matches("[0-9A-F]{64,}"));
        // Opening the URL sends a GET to the server; the whole answer is read as UTF-8.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Hands the scanner's result to the screen and gives the logo it then shows. */
    private static int scan(AlumniActivity activity, String guest, ImageView logo) throws Exception {
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.google.zxing.client.android.SCAN_for_FCUMobile", scan.intent.getAction());
        // Hiding the logo first means that waiting for VISIBLE detects the new result, not the one
        // from an earlier scan.
        logo.setVisibility(View.GONE);
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", guest));
        // The downloading message shows at once, before the server has answered.
        assertEquals(activity.getString(R.string.state_downloading), footerText(activity));
        Await.until(() -> logo.getVisibility() == View.VISIBLE);
        // Clicking the toolbar starts a new scan request, which the next call of this method picks
        // up.
        clickToolbarButton(activity);
        // The resource id the shown drawable was made from names the outcome.
        return shadowOf(logo.getDrawable()).getCreatedFromResId();
    }

    private static void clickToolbarButton(Activity activity) {
        ViewGroup toolbar = (ViewGroup) activity.findViewById(R.id.toolbar);
        // The last child of the toolbar is the button used here; on the alumni screen it starts a
        // scan.
        toolbar.getChildAt(toolbar.getChildCount() - 1).performClick();
    }

    private static String footerText(Activity activity) {
        return ((TextView) activity.findViewById(R.id.listview_state_message)).getText().toString();
    }

    private static String header(Activity activity) {
        return ((TextView) activity.findViewById(R.id.header_title)).getText().toString();
    }

    private static String firstRow(ListView list) {
        // getView is called without a recycled view, so a fresh first row is built each time.
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.traffic_contact_name_dynamic)).getText().toString();
    }
}
