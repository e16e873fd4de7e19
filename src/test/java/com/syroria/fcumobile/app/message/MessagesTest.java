/*
 * Robolectric tests for campus messages, run against a CampusServer that answers from records.json
 * and is stopped after each test that starts one. The portal entry either drives a WebView login,
 * injecting a javascript: URL on page finish and receiving a key through the "fms" bridge, or
 * posts the form directly when a non-expired apps list is stored. Either path ends by handing a
 * page to WebBrowserActivity. The list tab pages data with a retry footer; favourites live as JSON
 * in the COMMON preferences and are shared by detail and list. Results that arrive asynchronously
 * are waited for with Await.
 */
package com.syroria.fcumobile.app.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.syroria.fcumobile.Await;
import com.syroria.fcumobile.FCUMobileActivity;
import com.syroria.fcumobile.PortalForm;
import com.syroria.fcumobile.R;
import com.syroria.fcumobile.browser.WebBrowserActivity;
import com.syroria.fcumobile.net.UrlConnectionRequest;
import com.syroria.fcumobile.preference.CommonPreferenceKey;
import com.syroria.fcumobile.preference.NidPreference;
import com.syroria.fcumobile.preference.PreferenceFactory;
import com.syroria.fcumobile.preference.PreferenceKey;
import com.syroria.fcumobile.preference.PreferenceScope;
import com.syroria.fcumobile.preference.PreferenceStore;
import com.syroria.fcumobile.share.PlurkShareDialog;
import com.syroria.fcumobile.stub.CampusServer;

import java.io.File;
import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Campus messages: the portal entry, the lists, favourites, the detail and sharing. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    /**
     * The records file the test server answers from.
     */
    private static final File RECORDS = new File("src/test/resources/message/records.json");
    /**
     * The https portal address the login WebView must end up on.
     */
    private static final String PORTAL = "https://apps.campus.example/main/mobileToApps.aspx?code=APP_CODE&type=1";
    private static final String MESSAGE_PAGE = "https://apps.campus.example/main/S9901.aspx";

    /**
     * Set only by tests that start a server; others leave it null.
     */
    private CampusServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void guestReachesThePortalMessagePageInTheBrowser() throws Exception {
        server = CampusServer.start(RECORDS);
        FCUMobileActivity menu = Robolectric.buildActivity(FCUMobileActivity.class).setup().get();
        menu.findViewById(R.id.button_campus_message).performClick();
        NewMessageActivity entry = Robolectric.buildActivity(NewMessageActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        // The login model is read from a private field, since the screen does not expose it.
        AppsLoginModel model = model(entry);
        // Waits until the model has created its WebView and that WebView has loaded the portal.
        Await.equal(true, () -> model.webView != null && PORTAL.equals(shadowOf(model.webView).getLastLoadedUrl()));
        // A session cookie is already present for the portal address at this point.
        assertTrue(CookieManager.getInstance().getCookie(PORTAL).contains("ASP.NET_SessionId="));

        WebView web = model.webView;
        // Finishing the portal page makes the client load a javascript: URL that fills in the
        // guest user name, clicks OK and reports keys through window.fms.
        shadowOf(web).getWebViewClient().onPageFinished(web, PORTAL);
        String script = shadowOf(web).getLastLoadedUrl();
        assertTrue(script, script.startsWith("javascript:") && script.contains("window.fms.getKey(")
                && script.contains("ge('txtUserName').value='GUEST_USERNAME'") && script.contains("ge('OKButton').click()"));
        ((LoginKeyBridge) shadowOf(web).getJavascriptInterface("fms")).getKey("ev-1", "vs-1");
        assertEquals("vs-1", nid().getString(PreferenceKey.VIEWSTATE));

        // Posts the portal form as the injected script would; the server answers with the message
        // page.
        String page = PortalForm.post(PORTAL, "GUEST_USERNAME", "GUEST_PASSWORD");
        assertEquals(MESSAGE_PAGE, page);
        // Finishing the message page hands it to the browser screen, and the entry finishes.
        shadowOf(web).getWebViewClient().onPageFinished(web, page);
        Await.idle();
        assertOpensTheBrowser(entry, MESSAGE_PAGE);
    }

    @Test
    public void theLoginPageGetsTheAccountOnlyOverHttps() throws Exception {
        NidPreference nid = nid();
        nid.setId("d0912345");
        nid.setPassword("campus123");
        nid.commit();
        WebView web = model(open(NewMessageActivity.class, new Intent())).webView;
        // An http variant of the portal is not filled in: the client reloads the https portal
        // instead, so the last URL is the portal, not a script.
        shadowOf(web).getWebViewClient().onPageFinished(web, PORTAL.replace("https:", "http:"));
        assertEquals(PORTAL, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void userGetsThereThroughTheLoginPageOrTheStoredSession() throws Exception {
        NidPreference nid = nid();
        nid.setId("d0912345");
        // A quote and a backslash in the password test escaping. it's\ok appears in the script as
        // 'it\'s\\ok', and the id is upper-cased to D0912345.
        nid.setPassword("it's\\ok");
        nid.commit();
        server = CampusServer.start(RECORDS);
        // No stored apps list: the login page in a WebView, filled in with the account
        NewMessageActivity entry = open(NewMessageActivity.class, new Intent());
        WebView web = model(entry).webView;
        assertEquals(PORTAL, shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageFinished(web, PORTAL);
        String script = shadowOf(web).getLastLoadedUrl();
        assertTrue(script, script.contains("ge('txtUserName').value='D0912345'")
                && script.contains("ge('txtPassword').value='it\\'s\\\\ok'"));
        ((LoginKeyBridge) shadowOf(web).getJavascriptInterface("fms")).getKey("ev-1", "vs-1");
        String page = PortalForm.post(PORTAL, "D0912345", "it's\\ok");
        assertEquals(MESSAGE_PAGE, page);
        client.onPageFinished(web, page);
        Await.idle();
        assertOpensTheBrowser(entry, MESSAGE_PAGE);

        // A stored apps list: the form is posted directly, and its session goes to the WebView
        nid.putString(PreferenceKey.INFO_APPS_LIST, "[]");
        nid.putLong(PreferenceKey.INFO_APPS_EXPIRE, System.currentTimeMillis() + 3600000);
        nid.commit();
        // Cookies are cleared so the session cookie checked below must come from the direct post.
        CookieManager.getInstance().removeAllCookie();
        entry = open(NewMessageActivity.class, new Intent());
        // A final copy of the variable is needed for use inside the lambda.
        NewMessageActivity posted = entry;
        Await.equal(true, () -> posted.isFinishing());
        assertOpensTheBrowser(entry, "https://apps.campus.example/main/webClientMain.aspx");
        assertTrue(CookieManager.getInstance().getCookie(PORTAL).contains("ASP.NET_SessionId="));

        // A refused post falls back to the login page
        nid.setPassword("wrong");
        nid.commit();
        entry = open(NewMessageActivity.class, new Intent());
        AppsLoginModel model = model(entry);
        Await.equal(true, () -> model.webView != null && PORTAL.equals(shadowOf(model.webView).getLastLoadedUrl()));
        assertFalse(entry.isFinishing());
    }

    @Test
    public void listLoadsPagesRetriesAfterAnErrorAndShowsTheEnd() throws Exception {
        // The list intent comes from the tab host. With no server running yet, the first load
        // fails and the footer shows the error text.
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class, tab("test1", "最新消息")).setup().get();
        Await.equal(list.getString(R.string.state_error_getting_data), () -> footer(list));

        server = CampusServer.start(RECORDS);
        ListView lv = (ListView) list.findViewById(R.id.listview);
        // The footer is the adapter's last item; clicking it retries the load.
        int footer = lv.getAdapter().getCount() - 1;
        lv.performItemClick(lv.getAdapter().getView(footer, null, lv), footer, lv.getAdapter().getItemId(footer));
        Await.equal(list.getString(R.string.state_no_more_data), () -> footer(list));
        // 12 rows are 11 messages plus the footer, matching the 11 messages passed to the detail
        // below.
        assertEquals(12, lv.getAdapter().getCount());
        View first = lv.getAdapter().getView(0, null, lv);
        assertEquals("新聞01", text(first, R.id.list_message_subject));
        assertEquals("秘書室", text(first, R.id.list_message_dept));
        assertEquals("公告日期：" + LocalDate.now(), text(first, R.id.list_message_date));
        assertEquals("新聞11", text(lv.getAdapter().getView(10, null, lv), R.id.list_message_subject));

        lv.performItemClick(lv.getAdapter().getView(10, null, lv), 10, lv.getAdapter().getItemId(10));
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The clicked position becomes the index, and the whole loaded list goes along with it.
        assertEquals(10, detail.getIntExtra("messageIndex", -1));
        assertEquals(11, detail.getParcelableArrayListExtra("message").size());
    }

    @Test
    public void anErrorAnswerGivesItsStatusToTheCaller() throws Exception {
        server = CampusServer.start(RECORDS);
        UrlConnectionRequest request = new UrlConnectionRequest("https://apps.campus.example/main/none.aspx", 1);
        request.execute();
        // An unknown path makes the server answer 404, which the request reports as its status
        // code.
        assertEquals(404, request.getStatusCode());
    }

    @Test
    public void favouritesTabShowsStarredMessagesNewestFirstAndReloadsOnReturn() throws Exception {
        // The controller is kept so the screen can be taken through a stop and restart later.
        ActivityController<MessageListActivity> screen = Robolectric.buildActivity(MessageListActivity.class,
                tab("test4", "我的收藏")).setup();
        MessageListActivity list = screen.get();
        Await.equal(list.getString(R.string.state_no_fav_data), () -> footer(list));

        // Message a is 3 days old and b is 1 day old. Starring a, moving next and starring b
        // stores both.
        MessageDetailActivity detail = open(MessageDetailActivity.class, detailIntent(0, message("a", 3), message("b", 1)));
        star(detail).performClick();
        nextButton(detail).performClick();
        star(detail).performClick();
        // Returning to the screen reloads favourites, with the newer b listed first.
        screen.pause().stop().restart().start().resume();
        ListView lv = (ListView) list.findViewById(R.id.listview);
        // Subtracts the footer row from the adapter count.
        Await.equal(2, () -> lv.getAdapter().getCount() - 1);
        assertEquals("主旨b", text(lv.getAdapter().getView(0, null, lv), R.id.list_message_subject));
        assertEquals("主旨a", text(lv.getAdapter().getView(1, null, lv), R.id.list_message_subject));

        // The detail is still on b, so this click unstars b and leaves only a.
        star(detail).performClick();
        screen.pause().stop().restart().start().resume();
        Await.equal(1, () -> lv.getAdapter().getCount() - 1);
        assertEquals("主旨a", text(lv.getAdapter().getView(0, null, lv), R.id.list_message_subject));
    }

    @Test
    public void detailShowsTheMessagePagesAndStars() throws Exception {
        MessageDetailActivity detail = open(MessageDetailActivity.class,
                detailIntent(0, message("a", 0), message("b", 2)));
        TextView body = (TextView) detail.findViewById(R.id.campusMessageDetailBody);
        assertEquals("主旨a", text(detail, R.id.campusMessageDetailSubject));
        assertEquals("單位a", text(detail, R.id.campusMessageDetailDept));
        assertEquals("公告日期：" + LocalDate.now(), text(detail, R.id.campusMessageDetailDate));
        // The body's <br> becomes a line break, and the URL is turned into a link.
        assertEquals("第一行\n詳見 http://www.university.example/a", body.getText().toString());
        assertEquals("http://www.university.example/a", body.getUrls()[0].getURL());
        // On the first message there is no previous one; on the last, next is disabled.
        assertFalse(prevButton(detail).isEnabled());
        assertTrue(nextButton(detail).isEnabled());

        nextButton(detail).performClick();
        assertEquals("主旨b", text(detail, R.id.campusMessageDetailSubject));
        assertEquals("公告日期：" + LocalDate.now().minusDays(2), text(detail, R.id.campusMessageDetailDate));
        assertTrue(prevButton(detail).isEnabled());
        assertFalse(nextButton(detail).isEnabled());

        star(detail).performClick();
        assertEquals(R.drawable.icon_star_filled, shadowOf(star(detail).getDrawable()).getCreatedFromResId());
        // Favourites are a JSON object keyed by message id, with each value the message's JSON as
        // a string.
        assertEquals("主旨b", new MessageData(new JSONObject(new JSONObject(favourites()).getString("b"))).getSubject());
        prevButton(detail).performClick();
        assertEquals(R.drawable.icon_star_empty, shadowOf(star(detail).getDrawable()).getCreatedFromResId());
        nextButton(detail).performClick();
        star(detail).performClick();
        // Unstarring the only favourite leaves an empty object.
        assertEquals("{}", favourites());
    }

    @Test
    public void shareOffersFacebookPlurkAndTwitter() throws Exception {
        JSONObject linkless = message("b", 0).toJson();
        linkless.remove("link");
        MessageDetailActivity detail = open(MessageDetailActivity.class,
                detailIntent(0, message("a", 0), new MessageData(linkless)));
        // Indexed like the popup items: Facebook and Twitter only toast, while Plurk (null) opens
        // a dialog.
        String[] toasts = { "本版本未提供 Facebook 分享", null, "本版本未提供 Twitter 分享" };
        for (int i = 0; i < 3; i++) {
            // Toolbar child 3 is the share button; the popup is reopened on each pass.
            toolbar(detail).getChildAt(3).performClick();
            ViewGroup items = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            assertEquals("Facebook Plurk Twitter", child(items, 0) + " " + child(items, 1) + " " + child(items, 2));
            items.getChildAt(i).performClick();
            Await.idle();
            if (toasts[i] != null) {
                assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            }
        }
        // Plurk: the project's dialog, with the link and the subject
        PlurkShareDialog plurk = (PlurkShareDialog) ShadowDialog.getLatestDialog();
        assertTrue(plurk.isShowing());
        // The Plurk text is the link followed by the subject in parentheses.
        assertEquals("http://www.university.example/l/a (主旨a)", child(plurk.getContentLayout(), 1));

        // A message without a link shares its subject alone
        nextButton(detail).performClick();
        toolbar(detail).getChildAt(3).performClick();
        ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView())
                .getChildAt(1).performClick();
        Await.idle();
        assertEquals("主旨b", child(((PlurkShareDialog) ShadowDialog.getLatestDialog()).getContentLayout(), 1));
    }

    // ---- helpers ----

    private static <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The list intent of the message tabs' tab with this tag and label. */
    private static Intent tab(String tag, String label) {
        // Builds the tab activity on each call, checks the tab's label and returns its content
        // intent.
        TabHost.TabSpec spec = shadowOf(Robolectric.buildActivity(MessageTabActivity.class).setup().get().getTabHost())
                .getSpecByTag(tag);
        assertEquals(label, shadowOf(spec).getIndicatorLabel());
        return shadowOf(spec).getContentAsIntent();
    }

    /** The message as the API sends it, published days ago. */
    private static MessageData message(String id, int daysAgo) throws Exception {
        // publish_date is in epoch seconds at 09:00 local time, daysAgo days back, so screens show
        // LocalDate.now().minusDays(daysAgo).
        return new MessageData(new JSONObject().put("id", id).put("subject", "主旨" + id)
                .put("body", "第一行<br>詳見 http://www.university.example/" + id).put("sec_name", "單位" + id).put("link", "http://www.university.example/l/" + id)
                .put("sec_id", "A10").put("dept_id", "A00").put("publish_date",
                        LocalDate.now().minusDays(daysAgo).atTime(9, 0).atZone(ZoneId.systemDefault()).toEpochSecond()));
    }

    private static Intent detailIntent(int index, MessageData... messages) {
        ArrayList<MessageData> list = new ArrayList<>();
        for (MessageData m : messages) {
            list.add(m);
        }
        // Extras under "message" and "messageIndex", the keys the list was seen to send to the
        // detail.
        return new Intent().putParcelableArrayListExtra("message", list).putExtra("messageIndex", index);
    }

    private static ViewGroup toolbar(MessageDetailActivity detail) {
        return (ViewGroup) detail.findViewById(R.id.toolbar);
    }

    private static View prevButton(MessageDetailActivity detail) {
        // Toolbar children in order: 0 previous, 1 next, 2 star, 3 share.
        return toolbar(detail).getChildAt(0);
    }

    private static View nextButton(MessageDetailActivity detail) {
        return toolbar(detail).getChildAt(1);
    }

    private static ImageButton star(MessageDetailActivity detail) {
        return (ImageButton) toolbar(detail).getChildAt(2);
    }

    private static String favourites() {
        // Reads the favourites JSON from the COMMON scope.
        return ((PreferenceStore) new PreferenceFactory(RuntimeEnvironment.getApplication())
                .getPreference(PreferenceScope.COMMON)).getString(CommonPreferenceKey.FAVO_MESSAGE);
    }

    private static NidPreference nid() {
        return (NidPreference) new PreferenceFactory(RuntimeEnvironment.getApplication()).getPreference(PreferenceScope.NID);
    }

    private static AppsLoginModel model(NewMessageActivity entry) throws Exception {
        // Looked up by name, so renaming the field breaks these tests.
        Field field = NewMessageActivity.class.getDeclaredField("messageController");
        field.setAccessible(true);
        return (AppsLoginModel) field.get(entry);
    }

    private static void assertOpensTheBrowser(NewMessageActivity entry, String url) {
        Intent browser = shadowOf(entry).getNextStartedActivity();
        assertEquals(WebBrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals(url, browser.getStringExtra("url"));
        assertEquals("校園訊息", browser.getStringExtra("title"));
        // The entry must finish once it has handed over to the browser.
        assertTrue(entry.isFinishing());
    }

    private static String footer(MessageListActivity list) {
        ListView lv = (ListView) list.findViewById(R.id.listview);
        // The footer state text sits in the adapter's last row.
        return text(lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv), R.id.listview_state_message);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(android.app.Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String child(ViewGroup group, int index) {
        return ((TextView) group.getChildAt(index)).getText().toString();
    }
}
