/*
 * Exercises campus Wi-Fi handling at three entry points: the login that runs when the main menu
 * starts, the Wi-Fi screen with its refresh, login, logout and mode buttons, and the home-screen
 * widget, which acts through WifiService. A CampusServer built from wifi.json is started before
 * each test and stopped after it; tests that need an unreachable portal stop it early and null the
 * field so the teardown skips it. The helpers set the stored NID and connection mode and shape the
 * Wi-Fi and connectivity shadows that the code under test reads. Outcomes are read from recorded
 * toasts, screen text, button states, widget icons and CampusWifiChecker.
 */
package com.syroria.fcumobile.app.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syroria.fcumobile.Await;
import com.syroria.fcumobile.FCUMobileActivity;
import com.syroria.fcumobile.R;
import com.syroria.fcumobile.appwidget.WifiAppWidgetProvider;
import com.syroria.fcumobile.common.CampusWifiChecker;
import com.syroria.fcumobile.common.WifiService;
import com.syroria.fcumobile.preference.NidPreference;
import com.syroria.fcumobile.preference.PrefWifi;
import com.syroria.fcumobile.preference.PreferenceFactory;
import com.syroria.fcumobile.preference.PreferenceScope;
import com.syroria.fcumobile.stub.CampusServer;

import java.io.File;
import java.net.InetAddress;
import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/** Campus Wi-Fi: the login at start, the Wi-Fi screen, the widget. */
@RunWith(RobolectricTestRunner.class)
public class WifiTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    /**
     * Null once a test has stopped the server itself.
     */
    private CampusServer server;

    @Before
    public void startServer() throws Exception {
        server = CampusServer.start(new File("src/test/resources/root/wifi.json"));
    }

    @After
    public void stopServer() {
        // The null check keeps tests that already stopped the server from stopping it a second
        // time.
        if (server != null) {
            server.stop();
        }
    }

    /**
     * With mode 1 on the campus SSID, the first start logs in and shows the check, progress and
     * done toasts; resetting the toasts and starting again must report the already-logged-in
     * state.
     */
    @Test
    public void loginAtStartLogsInOnTheCampusSsid() throws Exception {
        storeNid("D0912345", "campus123", 1);
        onWifi("FCU", "10.1.2.3");
        startMenu();
        Await.until(() -> ShadowToast.showedToast("登入 FCU Wifi 完成"));
        assertTrue(ShadowToast.showedToast("檢查 Wifi 中"));
        assertTrue(ShadowToast.showedToast("正在登入 FCU Wifi"));
        assertTrue(new CampusWifiChecker(app).isLoggedIn());

        ShadowToast.reset();
        startMenu();
        Await.until(() -> ShadowToast.showedToast("FCU Wifi 為已登入狀態"));
    }

    @Test
    public void loginAtStartFollowsTheNidTheNetworkAndThePortal() throws Exception {
        Object[][] cases = {
            // NID, password, SSID (null: Wi-Fi off, "": mobile data), address, last toast; choice 1
            { "", "", "FCU", "10.1.2.3", "若要使用登入Wifi功能，請先設定FCU NID" },
            { "D0912345", "campus123", "", null, "已使用 3G 網路" },
            { "D0912345", "campus123", null, null, "尚未使用 自動登入Wifi 功能" },
            { "D0912345", "wrong", "FCU", "10.1.2.3", "登入 FCU Wifi 失敗" },
            // on the campus SSID at an address outside the listed ranges
            { "D0912345", "campus123", "FCU", "172.20.0.5", "登入 FCU Wifi 完成" },
        };
        for (Object[] c : cases) {
            storeNid((String) c[0], (String) c[1], 1);
            if (c[2] == null) {
                wifiOff();
            } else if (c[2].equals("")) {
                onMobileData();
            } else {
                onWifi((String) c[2], (String) c[3]);
            }
            ShadowToast.reset();
            startMenu();
            // Toasts are reset before each start, so only the toast for the current case can
            // satisfy the wait.
            Await.until(() -> ShadowToast.showedToast((String) c[4]));
            // With mode 1 the start never changes the Wi-Fi switch, so it stays on in every case
            // except the one that turned it off.
            assertEquals(c[2] != null, wifi.isWifiEnabled());
        }

        // With the portal unreachable, the login state cannot be read, and both the failure toast
        // and its retry variant must appear.
        server.stop();
        server = null;
        onWifi("FCU", "10.1.2.3");
        ShadowToast.reset();
        startMenu();
        Await.until(() -> ShadowToast.showedToast("Oops! 無法辨識登入狀態 :("));
        assertTrue(ShadowToast.showedToast("Oops! 無法辨識登入狀態 :( 再試一次"));
    }

    /**
     * Mode 2 turns Wi-Fi on, joins the scanned FCU network and then logs in, each step triggered
     * by the broadcast that follows it.
     */
    @Test
    public void loginAtStartSwitchesWifiOnJoinsFcuAndLogsIn() throws Exception {
        storeNid("D0912345", "campus123", 2);
        wifiOff();
        ScanResult fcu = new ScanResult();
        fcu.SSID = "FCU";
        // The scan result gives the code an FCU network to join once Wi-Fi is on.
        shadowOf(wifi).setScanResults(Arrays.asList(fcu));
        startMenu();
        Await.until(() -> ShadowToast.showedToast("開啟您的 Wifi 中"));
        assertTrue(wifi.isWifiEnabled());

        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
        Await.until(() -> ShadowToast.showedToast("正在連線到 FCU Wifi"));
        // The FCU connection is set before the network-state broadcast, so whatever handles that
        // broadcast already sees the campus SSID and address.
        onWifi("FCU", "10.1.2.3");
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        Await.until(() -> ShadowToast.showedToast("登入 FCU Wifi 完成"));
    }

    @Test
    public void wifiScreenShowsTheStateOnOpenAndOnRefresh() throws Exception {
        onMobileData();
        WiFiActivity screen = Robolectric.buildActivity(WiFiActivity.class).setup().get();
        // On mobile data the screen shows no SSID, and login and logout are both disabled.
        awaitState(screen, "無", "使用 3G 網路中", false, false);
        // Each case changes the network, then presses refresh and waits for the matching state;
        // only the joined campus SSID enables login.
        Object[][] cases = {
            // SSID (null: Wi-Fi off), address, shown SSID, shown state, login enabled
            { null, null, "無", "WiFi 未開啟", false },
            { "", "0.0.0.0", "無", "未連上無線基地台", false },
            { "CampusGuest", "192.168.1.20", "CampusGuest", "非校園 WiFi", false },
            { "FCU", "10.1.2.3", "FCU", "已連線，尚未登入", true },
        };
        for (Object[] c : cases) {
            if (c[0] == null) {
                wifiOff();
            } else {
                onWifi((String) c[0], (String) c[1]);
            }
            screen.findViewById(R.id.wifi_refresh).performClick();
            awaitState(screen, (String) c[2], (String) c[3], (Boolean) c[4], false);
        }
        server.stop();
        server = null;
        screen.findViewById(R.id.wifi_refresh).performClick();
        // With the server stopped, the state cannot be read, and the SSID shows none even though
        // FCU is still joined.
        awaitState(screen, "無", "無法辨識登入狀態", false, false);

        // a check that fails (here the Wi-Fi state may not be read) leaves refresh usable
        shadowOf(wifi).setAccessWifiStatePermission(false);
        screen.findViewById(R.id.wifi_refresh).performClick();
        awaitState(screen, "無", "無法辨識登入狀態", false, false);
    }

    @Test
    public void wifiScreenLogsInAndOutThenChecksAgain() throws Exception {
        storeNid("D0912345", "campus123", 0);
        onWifi("FCU", "10.1.2.3");
        WiFiActivity screen = Robolectric.buildActivity(WiFiActivity.class).setup().get();
        // The screen checks on open, so the first state is there without any refresh.
        awaitState(screen, "FCU", "已連線，尚未登入", true, false);

        // A successful login enables only logout, and logging out restores the login button and
        // shows the progress and done toasts.
        screen.findViewById(R.id.wifi_login).performClick();
        awaitState(screen, "FCU", "已登入", false, true);
        assertTrue(ShadowToast.showedToast("登入 FCU Wifi 完成"));

        screen.findViewById(R.id.wifi_logout).performClick();
        awaitState(screen, "FCU", "已連線，尚未登入", true, false);
        assertTrue(ShadowToast.showedToast("正在登出 FCU Wifi"));
        assertTrue(ShadowToast.showedToast("登出 FCU Wifi 完成"));
    }

    @Test
    public void fcuAutoRegistersThisDeviceForTheNid() throws Exception {
        storeNid("d0912345", "campus123", 1);
        onWifi("FCU", "10.1.2.3");
        WiFiActivity screen = Robolectric.buildActivity(WiFiActivity.class).setup().get();
        screen.findViewById(R.id.btn_auto_setting).performClick();
        // Waits until the progress dialog is no longer the latest dialog, so the dialog read next
        // is the result.
        Await.until(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("設定此裝置自動登入FCU-Auto", shadowOf(result).getTitle().toString());
        // This screen formats the device as Build.MODEL with spaces turned into underscores, with
        // the id upper-cased and the MAC address lower-cased without colons.
        assertEquals("登記完成：D0912345 aabbcc001122 " + Build.MODEL.replace(' ', '_'),
                shadowOf(result).getMessage().toString());
    }

    @Test
    public void connectionModeIsStoredAndReadByTheLoginAtStart() throws Exception {
        storeNid("D0912345", "campus123", 1);
        onWifi("FCU", "10.1.2.3");
        WiFiActivity screen = Robolectric.buildActivity(WiFiActivity.class).setup().get();
        screen.findViewById(R.id.btn_wifi_setting).performClick();
        AlertDialog modes = ShadowAlertDialog.getLatestAlertDialog();
        ListView items = modes.getListView();
        assertEquals("不自動登入", items.getItemAtPosition(0).toString());
        assertEquals("自動開啟 WiFi 並登入", items.getItemAtPosition(2).toString());
        // The dialog opens with the stored mode 1 checked, and picking mode 0 closes it and stores
        // 0.
        assertEquals(1, items.getCheckedItemPosition());
        shadowOf(modes).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(modes.isShowing());
        assertEquals(0, ((PrefWifi) new PreferenceFactory(app).getPreference(PreferenceScope.WIFI)).getChoice());

        ShadowToast.reset();
        startMenu();
        // The check is for the absence of toasts, so there is nothing to poll for; a fixed 500 ms
        // sleep followed by idling gives any start-up login time to show up.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());
        assertFalse(new CampusWifiChecker(app).isLoggedIn());
    }

    @Test
    public void widgetShowsTheStateAndATapLogsInOrOutThroughTheService() throws Exception {
        storeNid("D0912345", "campus123", 0);
        onWifi("FCU", "10.1.2.3");
        int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(WifiAppWidgetProvider.class, R.layout.appwidget);
        // The red icon is what the widget shows while the NID is stored but not logged in.
        assertEquals(R.drawable.widget_red, icon(id));

        // The same tap sends ACTION 1 and then ACTION 2, because the first run leaves the widget
        // green; action 1 turns the icon green and action 2 turns it red again.
        for (int action : new int[] { 1, 2 }) {
            shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent start = shadowOf(app).getNextStartedService();
            assertEquals(WifiService.class.getName(), start.getComponent().getClassName());
            assertEquals(action, start.getIntExtra("ACTION", 0));

            // Robolectric only records the service start, so the service is built from the
            // recorded intent, and the action value is reused as its startId.
            ServiceController<WifiService> service = Robolectric.buildService(WifiService.class, start).create().startCommand(0, action);
            int expected = action == 1 ? R.drawable.widget_green : R.drawable.widget_red;
            Await.until(() -> icon(id) == expected);
            assertFalse(shadowOf(service.get()).isStoppedBySelf());
            // The service is not stopped right after its work; 60 s of main-looper time must pass
            // before it stops itself.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
            assertTrue(shadowOf(service.get()).isStoppedBySelf());
        }

        // restarted by the system with no intent: it runs and stops by itself
        WifiService restarted = Robolectric.buildService(WifiService.class).create().get();
        // A null intent with START_FLAG_RETRY stands for a restart by the system; it must still
        // stop itself within the same 60 s.
        restarted.onStartCommand(null, Service.START_FLAG_RETRY, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(shadowOf(restarted).isStoppedBySelf());
    }

    private int icon(int widgetId) {
        // Reads the resource id the widget icon's drawable was created from, so the test can
        // compare it with R.drawable values.
        ImageView icon = (ImageView) shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widgetId).findViewById(R.id.widget_icon);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    private void startMenu() {
        // Only setup() is needed, because building the main menu is what triggers the login at
        // start; the activity itself is not kept.
        Robolectric.buildActivity(FCUMobileActivity.class, new Intent(app, FCUMobileActivity.class)).setup();
    }

    /**
     * Writes the NID and the Wi-Fi mode in two separate commits; the mode values used here are 0,
     * 1 and 2.
     */
    private void storeNid(String id, String password, int choice) {
        PreferenceFactory factory = new PreferenceFactory(app);
        NidPreference nid = (NidPreference) factory.getPreference(PreferenceScope.NID);
        nid.setId(id);
        nid.setPassword(password);
        nid.commit();
        PrefWifi prefWifi = (PrefWifi) factory.getPreference(PreferenceScope.WIFI);
        prefWifi.setChoice(choice);
        prefWifi.commit();
    }

    /** Wi-Fi on and the active network, joined to this SSID ("" for none) at this address. */
    private void onWifi(String ssid, String address) throws Exception {
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        // An empty SSID is left unset on the WifiInfo, and the active network is then null,
        // meaning Wi-Fi is on but not joined.
        if (!ssid.isEmpty()) {
            shadowOf(info).setSSID(ssid);
        }
        // The tests pass literal IP strings, and InetAddress.getByName parses those without a name
        // lookup.
        shadowOf(info).setInetAddress(InetAddress.getByName(address));
        // The fixed MAC address is what the registration tests expect to see as aabbcc001122.
        shadowOf(info).setMacAddress("AA:BB:CC:00:11:22");
        shadowOf(wifi).setConnectionInfo(info);
        setActive(ssid.isEmpty() ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    private void onMobileData() {
        setActive(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }

    private void wifiOff() {
        wifi.setWifiEnabled(false);
        // A blank WifiInfo replaces any earlier SSID and address, so nothing from a previous case
        // can still be read.
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance());
        setActive(null);
    }

    private void setActive(NetworkInfo info) {
        // Passing null leaves the device with no active network.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    private static void awaitState(WiFiActivity screen, String ssid, String state, boolean login, boolean logout) {
        TextView ssidView = (TextView) screen.findViewById(R.id.wifi_ssid);
        TextView stateView = (TextView) screen.findViewById(R.id.wifi_state);
        // Only the state line is waited for; the SSID and button checks run as soon as it matches,
        // so those views must already be set by then.
        Await.until(() -> stateView.getText().toString().equals("登入狀態: " + state));
        assertEquals("熱點: " + ssid, ssidView.getText().toString());
        assertEquals(login, screen.findViewById(R.id.wifi_login).isEnabled());
        assertEquals(logout, screen.findViewById(R.id.wifi_logout).isEnabled());
        // Refresh must be enabled in every state, including after a check that failed.
        assertTrue(screen.findViewById(R.id.wifi_refresh).isEnabled());
    }
}
