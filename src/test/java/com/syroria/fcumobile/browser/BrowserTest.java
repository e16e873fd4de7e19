/*
 * Drives the in-app web browser and the library screens under Robolectric, building each activity
 * from the intent that a real click, or a hand-made intent, would carry. It then reads what the
 * shadowed WebView recorded: loaded URLs, back, forward and reload counts, the clients, the
 * download listener and the JavaScript bridge. Most tests start the browser through the browser
 * helper, on a fixed page with a fixed title. The menu helper fills a throwaway menu with the
 * options menu, and library() walks from the main menu to the library home. Tests that need server
 * answers start a CampusServer in the shared field and leave the After method to stop it.
 */
package com.syroria.fcumobile.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.syroria.fcumobile.Await;
import com.syroria.fcumobile.FCUMobileActivity;
import com.syroria.fcumobile.R;
import com.syroria.fcumobile.app.library.MainPageActivity;
import com.syroria.fcumobile.app.library.ServiceInfoActivity;
import com.syroria.fcumobile.app.message.MessageListActivity;
import com.syroria.fcumobile.app.myfcu.NotesActivity;
import com.syroria.fcumobile.preference.NidPreference;
import com.syroria.fcumobile.preference.PreferenceFactory;
import com.syroria.fcumobile.preference.PreferenceScope;
import com.syroria.fcumobile.stub.CampusServer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The in-app browser and the library. */
@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
    /**
     * Record file handed to CampusServer.start by the two tests that need server answers; the path
     * is relative, so it resolves against the JVM working directory and the tests must run from
     * the module root.
     */
    private static final File RECORDS = new File("src/test/resources/message/records.json");
    /**
     * PAGE and NEXT become the two history entries in the history tests; NEXT is the later one, so
     * a history that has gone back and then forward ends on it again.
     */
    private static final String PAGE = "http://www.university.example/news/";
    private static final String NEXT = "http://www.university.example/news/2";

    /**
     * Stays null unless a test starts a server, which is why the After method checks it before
     * stopping.
     */
    private CampusServer server;

    @After
    public void stopServer() {
        // JUnit runs After methods even when a test fails, so a server started by a failing test
        // is still stopped here; tests that never start one skip the stop.
        if (server != null) {
            server.stop();
        }
    }

    /**
     * The toolbar children are used by index: 0 goes back, 1 goes forward, 2 reloads and 3 opens
     * the current page outside, as the click counts and the final intent show.
     */
    @Test
    public void pageLoadsUnderItsTitleAndTheToolbarFollowsTheHistory() {
        WebBrowserActivity browser = browser(PAGE);
        WebView web = webView(browser);
        assertEquals("校園新聞", ((TextView) browser.findViewById(R.id.header_title)).getText().toString());
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        ViewGroup toolbar = (ViewGroup) browser.findViewById(R.id.toolbar);
        // Right after the first load the shadow's history is empty, so neither back nor forward
        // may be enabled.
        assertFalse(toolbar.getChildAt(0).isEnabled());
        assertFalse(toolbar.getChildAt(1).isEnabled());

        // The two pushes give a history of PAGE then NEXT, with NEXT current; the buttons are
        // checked only after onPageFinished, the point where the test expects the browser to
        // refresh them.
        shadowOf(web).pushEntryToHistory(PAGE);
        shadowOf(web).pushEntryToHistory(NEXT);
        shadowOf(web).getWebViewClient().onPageFinished(web, NEXT);
        assertTrue(toolbar.getChildAt(0).isEnabled());
        // After one goBack the view sits on PAGE, the first of two entries, so back must turn off
        // and forward on from the click alone, with no further onPageFinished.
        toolbar.getChildAt(0).performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(toolbar.getChildAt(0).isEnabled());
        assertTrue(toolbar.getChildAt(1).isEnabled());
        toolbar.getChildAt(1).performClick();
        assertEquals(1, shadowOf(web).getGoForwardInvocations());
        toolbar.getChildAt(2).performClick();
        assertEquals(1, shadowOf(web).getReloadInvocations());

        // Back then forward leaves the history on NEXT, and onPageFinished reported NEXT, so the
        // outside-view intent must carry NEXT rather than the PAGE the browser was started with.
        toolbar.getChildAt(3).performClick();
        Intent view = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(NEXT, view.getDataString());
    }

    @Test
    public void mainMenuPageKeepsItsTitleInSightWhileItLoads() {
        // The main menu button is clicked for real, and the browser is built from the intent that
        // click started, so the URL and title come from the main menu's own extras.
        FCUMobileActivity menu = Robolectric.buildActivity(FCUMobileActivity.class).setup().get();
        menu.findViewById(R.id.button_browse_cos).performClick();
        WebBrowserActivity browser = Robolectric.buildActivity(WebBrowserActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        WebView web = webView(browser);
        // The page is reported as starting with the URL the browser itself loaded; idling the main
        // looper then runs any posted layout work, so the width check sees the title as laid out
        // while loading.
        shadowOf(web).getWebViewClient().onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = (TextView) browser.findViewById(R.id.header_title);
        assertEquals("理學院", title.getText().toString());
        assertTrue(title.getWidth() > 0);
    }

    @Test
    public void documentLinksGoToAnOutsideViewer() {
        WebBrowserActivity browser = browser(PAGE);
        WebView web = webView(browser);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The upper-case extension still counts as a document, so the match on the extension
        // ignores case.
        client.onLoadResource(web, "http://www.university.example/files/Form.PDF");
        assertEquals("http://www.university.example/files/Form.PDF", shadowOf(browser).getNextStartedActivity().getDataString());
        // A query string after the extension and a stylesheet are both expected to load in place;
        // getNextStartedActivity removes what it returns, so the null below means neither call
        // started anything.
        client.onLoadResource(web, "http://www.university.example/files/form.pdf?x=1");
        client.onLoadResource(web, "http://www.university.example/style.css");
        assertNull(shadowOf(browser).getNextStartedActivity());

        // no app can view it: the browser stays
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities(true), Robolectric's startActivity throws ActivityNotFoundException
        // for an intent that nothing resolves; the test expects the browser to absorb that
        // failure.
        client.onLoadResource(web, "http://www.university.example/files/form.pdf");
        assertFalse(browser.isFinishing());
    }

    @Test
    public void notesAttachmentLinksAreFetchedWithTheSessionAndTheirLocationOpened() throws Exception {
        // The server answers from RECORDS, including the portal redirect whose Location header the
        // test reads back.
        server = CampusServer.start(RECORDS);
        // The account is committed before NotesActivity is built, so the stored ID and password
        // are already there when that screen starts; the password holds a single quote and a
        // backslash.
        NidPreference nid = (NidPreference) new PreferenceFactory(RuntimeEnvironment.getApplication())
                .getPreference(PreferenceScope.NID);
        nid.setId("D0912345");
        nid.setPassword("it's\\ok");
        nid.commit();
        NotesActivity notes = Robolectric.buildActivity(NotesActivity.class).setup().get();
        WebView web = webView(notes);
        // Await.equal keeps reading the last loaded URL until it matches, because the load follows
        // work that is not finished when setup returns.
        Await.equal("http://oa.campus.example/appadm.nsf/mobile#home", () -> shadowOf(web).getLastLoadedUrl());

        // The stand-in has no Notes attachments: the portal page, which redirects a request without
        // its own session, gives the Location
        shadowOf(web).getWebViewClient().onLoadResource(web, "http://oa.campus.example/main/webClientMain.aspx?pid=1/xid-12_34");
        // fetched off the UI thread, which goes on at once
        assertNull(shadowOf(notes).getNextStartedActivity());
        // peekNextStartedActivity does not remove the intent, so the getNextStartedActivity call
        // after the wait still returns it.
        Await.until(() -> shadowOf(notes).peekNextStartedActivity() != null);
        Intent view = shadowOf(notes).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The data is the Location value exactly as the server gave it, a bare path with no host.
        assertEquals("/main/infologin.aspx", view.getDataString());
        // The session travels in the extra bundle under the browser-headers key; matches needs the
        // whole value to be one DomAuthSessId cookie of word characters, so a second cookie or a
        // trailing separator fails.
        String cookie = view.getBundleExtra("com.android.browser.headers").getString("Cookie");
        assertTrue(cookie, cookie.matches("DomAuthSessId=\\w+"));
    }

    @Test
    public void scriptAlertAndConfirmShowAsDialogs() {
        WebView web = webView(browser(PAGE));
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        List<JsResult> confirmed = new ArrayList<>();
        // Each JsResult reports to confirmed::add when it completes; Robolectric's shadow cancel
        // only records wasCancelled, so the list ends up holding just the results that were
        // confirmed.
        JsResult alerted = new JsResult(confirmed::add);
        chrome.onJsAlert(web, PAGE, "已送出", alerted);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // Title and message are joined with one space, so the dialog title must be exactly Alert
        // and the message the script text.
        assertEquals("Alert 已送出", shadowOf(alert).getTitle() + " " + shadowOf(alert).getMessage());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        JsResult refused = new JsResult(confirmed::add);
        chrome.onJsConfirm(web, PAGE, "確定刪除？", refused);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Confirm 確定刪除？", shadowOf(confirm).getTitle() + " " + shadowOf(confirm).getMessage());
        // The negative button is expected to cancel the result, leaving refused out of the
        // confirmed list.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        JsResult accepted = new JsResult(confirmed::add);
        chrome.onJsConfirm(web, PAGE, "確定刪除？", accepted);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        JsResult backedOut = new JsResult(confirmed::add);
        chrome.onJsConfirm(web, PAGE, "確定刪除？", backedOut);
        // Backing out of the dialog is expected to cancel as well; idling the main looper runs the
        // work that back press posts before the checks.
        ShadowAlertDialog.getLatestAlertDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Order matters: the alert's result completes first, then the accepted confirm; the two
        // cancelled results must not appear at all.
        assertEquals(List.of(alerted, accepted), confirmed);
        assertTrue(shadowOf(refused).wasCancelled());
        assertTrue(shadowOf(backedOut).wasCancelled());
    }

    @Test
    public void windowOpenAndCloseReachThePopupBridge() throws Exception {
        WebBrowserActivity browser = browser(PAGE);
        WebView web = webView(browser);
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "新聞");
        // onReceivedTitle is expected to inject a javascript: URL, which the shadow records as the
        // last loaded URL; only the window.open and window.close overrides that call android_popup
        // are checked.
        String script = shadowOf(web).getLastLoadedUrl();
        assertTrue(script, script.contains("window.open=function(url){window.android_popup.openWindow(")
                && script.contains("window.close=function(){window.android_popup.closeWindow()}"));

        // The bridge is looked up under the same name the injected script calls, android_popup.
        PopupBridge bridge = (PopupBridge) shadowOf(web).getJavascriptInterface("android_popup");
        // The call comes from another thread, as page script would make it; join, then idle, lets
        // whatever the bridge posts to the main looper run before the load is checked.
        Thread page = new Thread(() -> bridge.openWindow(NEXT));
        page.start();
        page.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NEXT, shadowOf(web).getLastLoadedUrl());
        page = new Thread(bridge::closeWindow);
        page.start();
        page.join();
        shadowOf(Looper.getMainLooper()).idle();
        // closeWindow, reached the same way across threads, is expected to finish the browser.
        assertTrue(browser.isFinishing());
    }

    @Test
    public void downloadsAreRefusedWithTheNotice() {
        WebBrowserActivity browser = browser(PAGE);
        // The arguments are URL, user agent, content disposition, MIME type and length; none of
        // them may lead to an outside download, only to the notice dialog.
        shadowOf(webView(browser)).getDownloadListener().onDownloadStart(
                "http://www.university.example/files/a.zip", "UA", "attachment", "application/zip", 100);
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(notice.isShowing());
        assertEquals("行動校園無法提供下載功能，請使用其他瀏覽器進行下載", shadowOf(notice).getMessage().toString());
        assertNull(shadowOf(browser).getNextStartedActivity());
    }

    @Test
    public void optionsMenuGoesBackForwardReloadsAndOpensThePageOutside() {
        WebBrowserActivity browser = browser(PAGE);
        WebView web = webView(browser);
        // Item 0 is expected to be back, titled 上一頁.
        Menu menu = menu(browser);
        assertEquals("上一頁", menu.getItem(0).getTitle().toString());
        shadowOf(web).pushEntryToHistory(PAGE);
        shadowOf(web).pushEntryToHistory(NEXT);
        // The menu items call the same history actions as the toolbar, one call each.
        browser.onOptionsItemSelected(menu.findItem(R.id.browser_menuitem_back));
        browser.onOptionsItemSelected(menu.findItem(R.id.browser_menuitem_forward));
        browser.onOptionsItemSelected(menu.findItem(R.id.browser_menuitem_refresh));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertEquals(1, shadowOf(web).getGoForwardInvocations());
        assertEquals(1, shadowOf(web).getReloadInvocations());
        // No onPageFinished is fired here, and PAGE is expected even though the history ends on
        // NEXT; in the toolbar test, onPageFinished with NEXT comes first and NEXT is expected.
        browser.onOptionsItemSelected(menu.findItem(R.id.browser_menuitem_browser));
        Intent view = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(PAGE, view.getDataString());
    }

    @Test
    public void openOutsideOnTheLibrarySearchPageOpensNothing() {
        // The search page is shown from an HTML string resource instead of a url extra, so there
        // is no page address to hand outside.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebBrowserActivity.class)
                .putExtra("htmlResId", R.string.lib_search_html).putExtra("title", "館藏查詢");
        WebBrowserActivity browser = Robolectric.buildActivity(WebBrowserActivity.class, intent).setup().get();
        browser.onOptionsItemSelected(menu(browser).findItem(R.id.browser_menuitem_browser));
        assertNull(shadowOf(browser).getNextStartedActivity());
    }

    @Test
    public void librarySearchOpensTheSearchFormInTheBrowser() {
        Activity library = library();
        library.findViewById(R.id.button_library_search).performClick();
        WebBrowserActivity browser = Robolectric.buildActivity(WebBrowserActivity.class,
                shadowOf(library).getNextStartedActivity()).setup().get();
        assertEquals("館藏查詢", ((TextView) browser.findViewById(R.id.header_title)).getText().toString());
        // The browser is expected to load the resource text through loadDataWithBaseURL, not as a
        // URL.
        assertEquals(browser.getString(R.string.lib_search_html), shadowOf(webView(browser)).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void serviceInfoShowsTheHoursPageCutToItsContent() {
        Activity library = library();
        library.findViewById(R.id.button_service_info).performClick();
        Activity info = Robolectric.buildActivity(ServiceInfoActivity.class,
                shadowOf(library).getNextStartedActivity()).setup().get();
        WebView web = webView(info);
        assertEquals("開放時間", ((TextView) info.findViewById(R.id.header_title)).getText().toString());
        // The hours page is loaded by URL; once it finishes, an injected javascript: URL is
        // expected to find the breadcrumb element and replace the body with an element's inner
        // HTML.
        String hours = "http://library.example/library/about_library/library_hours.html";
        assertEquals(hours, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().onPageFinished(web, hours);
        String script = shadowOf(web).getLastLoadedUrl();
        assertTrue(script, script.startsWith("javascript:") && script.contains("getElementById('box-breadcrumb')")
                && script.contains("d.body.innerHTML=fmsObj.innerHTML;"));
    }

    @Test
    public void libraryNewsOpensTheLibraryMessageList() throws Exception {
        // The message list fetches its rows from the server, so the server must be running before
        // the screen is built.
        server = CampusServer.start(RECORDS);
        Activity library = library();
        library.findViewById(R.id.button_library_news).performClick();
        Intent intent = shadowOf(library).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), intent.getComponent().getClassName());
        MessageListActivity news = Robolectric.buildActivity(MessageListActivity.class, intent).setup().get();
        assertEquals("最新消息", ((TextView) news.findViewById(R.id.header_title)).getText().toString());
        ListView lv = (ListView) news.findViewById(R.id.listview);
        // The adapter fills asynchronously; two rows is the count the records yield for library
        // news, and the subject of the first row is then read from a freshly built row view.
        Await.equal(2, () -> lv.getAdapter().getCount());
        assertEquals("新書展示", ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.list_message_subject))
                .getText().toString());
    }

    // ---- helpers ----

    private static WebBrowserActivity browser(String url) {
        // Every test built this way shows the same header title, 校園新聞, which the first test
        // checks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebBrowserActivity.class)
                .putExtra("url", url).putExtra("title", "校園新聞");
        return Robolectric.buildActivity(WebBrowserActivity.class, intent).setup().get();
    }

    private static Menu menu(WebBrowserActivity browser) {
        // PopupMenu here only supplies an empty Menu for onCreateOptionsMenu to fill; the web view
        // serves as the anchor view that PopupMenu needs.
        Menu menu = new PopupMenu(browser, webView(browser)).getMenu();
        browser.onCreateOptionsMenu(menu);
        return menu;
    }

    private static WebView webView(Activity activity) {
        return (WebView) activity.findViewById(R.id.webview);
    }

    /** The library's home screen, opened from the main menu. */
    private static Activity library() {
        // The library home is reached by a real click on the main menu, so it starts with whatever
        // extras that button sets.
        FCUMobileActivity menu = Robolectric.buildActivity(FCUMobileActivity.class).setup().get();
        menu.findViewById(R.id.button_campus_library).performClick();
        return Robolectric.buildActivity(MainPageActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
    }
}
