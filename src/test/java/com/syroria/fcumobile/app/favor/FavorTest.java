/*
 * Robolectric tests for two screens. FavorActivity loads a fixed page in a WebView, redirects
 * store links to a market: intent and walks the WebView history on back. CitrixReceiverActivity
 * launches an external package or, when it is missing or too old, shows a dialog that leads to its
 * store page. installReceiver registers that package with a version code and a MAIN/LAUNCHER
 * activity, so the same launcher can be opened against the missing, too-old and current cases in
 * turn.
 */
package com.syroria.fcumobile.app.favor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The favourite-apps page and the receiver-app launcher. */
@RunWith(RobolectricTestRunner.class)
public class FavorTest {
    /**
     * Package name the launcher looks up; it is used both for the store link and for the started
     * component.
     */
    private static final String RECEIVER = "com.citrix.Receiver";

    @Test
    public void favourPageSendsStoreLinksToTheStoreAppAndBackWalksItsHistory() {
        FavorActivity favor = Robolectric.buildActivity(FavorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FavorActivity.class)).setup().get();
        // The page address loaded on create.
        assertEquals("http://203.0.113.10/android_apps/ios_apps2.html", shadowOf(favor.webView).getLastLoadedUrl());
        WebViewClient client = shadowOf(favor.webView).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(favor.webView, "https://play.google.com/store/apps/details?id=com.example.app&hl=zh_TW"));
        assertEquals("market://details?id=com.example.app&hl=zh_TW", shadowOf(favor).getNextStartedActivity().getDataString());
        // Any other link returns false, so the WebView loads it itself and no activity is started.
        assertFalse(client.shouldOverrideUrlLoading(favor.webView, "http://203.0.113.10/android_apps/more.html"));
        assertNull(shadowOf(favor).getNextStartedActivity());

        shadowOf(favor.webView).setCanGoBack(true);
        // With history available, back calls goBack once and the activity stays open.
        pressBack(favor);
        assertEquals(1, shadowOf(favor.webView).getGoBackInvocations());
        assertFalse(favor.isFinishing());
        shadowOf(favor.webView).setCanGoBack(false);
        // Without history, back finishes the activity; the goBack count stays at 1, showing that
        // no second goBack happened.
        pressBack(favor);
        assertEquals(1, shadowOf(favor.webView).getGoBackInvocations());
        assertTrue(favor.isFinishing());
    }

    @Test
    public void receiverLauncherOpensTheAppElseOffersItsStorePage() {
        CitrixReceiverActivity launcher = open();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("需要安裝額外的應用程式", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=" + RECEIVER, shadowOf(launcher).getNextStartedActivity().getDataString());
        assertTrue(launcher.isFinishing());

        // Version code 0 counts as too old, so the update dialog appears instead.
        installReceiver(0);
        launcher = open();
        assertEquals("需要更新應用程式", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // Version code 1 is accepted, so the launcher starts the package's launcher activity and
        // finishes.
        installReceiver(1);
        launcher = open();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(RECEIVER, started.getComponent().getPackageName());
        assertTrue(launcher.isFinishing());
    }

    private static CitrixReceiverActivity open() {
        return Robolectric.buildActivity(CitrixReceiverActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CitrixReceiverActivity.class)).setup().get();
    }

    /** The receiver app with a launcher activity. */
    private static void installReceiver(int versionCode) {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = RECEIVER;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = RECEIVER;
        shadowOf(context.getPackageManager()).installPackage(info);
        // The launchable activity is named after the package plus ".Main". The MAIN/LAUNCHER
        // filter below lets a query for the package's launcher activity resolve to it.
        ComponentName main = new ComponentName(RECEIVER, RECEIVER + ".Main");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    private static void pressBack(Activity activity) {
        // Sends a full press, key down then key up, as a real back key would.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Idling lets any posted goBack or finish run before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
