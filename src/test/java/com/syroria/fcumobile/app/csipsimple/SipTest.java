/*
 * Robolectric tests for SipActivity, the screen that registers the stored campus account with a
 * separately installed SIP package and opens its dialer. installSipApp sets up that package in the
 * shadow package manager at a chosen version code, along with its two content providers and its
 * activate receiver. storeAccount commits the NID credentials that open() then reads. open()
 * drives the activity through setup and drains the main looper. Results are read back from the
 * providers (accounts, pref), the started intents and the screen's own label and buttons.
 * installSipApp must run before open; without it the screen takes the install or update dialog
 * path instead.
 */
package com.syroria.fcumobile.app.csipsimple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.os.Looper;
import android.widget.TextView;

import com.syroria.csipsimple.AccountsProvider;
import com.syroria.csipsimple.ActivateReceiver;
import com.syroria.csipsimple.PrefsProvider;
import com.syroria.csipsimple.api.SipProfile;
import com.syroria.csipsimple.api.SipSettingsHelper;
import com.syroria.fcumobile.R;
import com.syroria.fcumobile.preference.NidPreference;
import com.syroria.fcumobile.preference.PreferenceFactory;
import com.syroria.fcumobile.preference.PreferenceScope;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The SIP phone screen driving the SIP app's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SipTest {
    /**
     * Package name that the screen looks up; it also appears in the store link that the install
     * dialog opens.
     */
    private static final String SIP_APP = "com.syroria.csipsimple";
    private static final String DIALER = "com.syroria.csipsimple.phone.action.DIALER";

    @Test
    public void missingOrTooOldSipAppOffersItsStorePage() {
        // Nothing is installed yet, so opening shows the install dialog, not the login screen.
        SipActivity sip = open();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("需要安裝額外的應用程式", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the click's posted work, the store launch and finish, run before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=" + SIP_APP, shadowOf(sip).getNextStartedActivity().getDataString());
        assertTrue(sip.isFinishing());

        // Version code 0 is installed but counts as too old, so the dialog title switches to
        // asking for an update.
        installSipApp(0);
        sip = open();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("需要更新應用程式", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Declining starts nothing, yet the screen still finishes, exactly as accepting does.
        assertNull(shadowOf(sip).getNextStartedActivity());
        assertTrue(sip.isFinishing());
    }

    @Test
    public void storedAccountIsInsertedThenUpdatedAsASipProfile() {
        installSipApp(1);
        storeAccount("d0912345", "pw1");
        SipActivity sip = open();
        // With an account stored, opening starts the SIP service by its action; this pops the
        // first queued service start.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("com.syroria.csipsimple.service.SipService", service.getAction());
        // The screen writes a log level into the SIP package's preferences provider, which pref()
        // reads back by key.
        assertEquals("4", pref("log_level"));
        // One row, with columns in provider order, ending in "|": id 1, display name, account URI,
        // registrar, realm, user, password, proxy.
        assertEquals("1 行動校園網路分機-d0912345 <sip:d0912345@sip.campus.example> sip:sip.campus.example * d0912345 pw1 "
                + "sip:sip.campus.example|", accounts());

        // After marking the account inactive, the second open with a new password still yields a
        // single row with id 1, so the account is updated in place, not inserted again.
        setStatus(1, "active", 0);
        storeAccount("d0912345", "pw2");
        open();
        assertEquals("1 行動校園網路分機-d0912345 <sip:d0912345@sip.campus.example> sip:sip.campus.example * d0912345 pw2 "
                + "sip:sip.campus.example|", accounts());
    }

    @Test
    public void buttonsLogInLogOutAndOpenTheDialer() {
        installSipApp(1);
        storeAccount("d0912345", "pw");
        SipActivity sip = open();
        // Coming online opens the dialer straight away, which is why a DIALER intent is already
        // queued.
        assertEquals("登入狀態:在線", state(sip));
        assertEquals(DIALER, shadowOf(sip).getNextStartedActivity().getAction());
        // While online, login is disabled and logout and start are enabled.
        assertButtons(sip, false, true, true);

        sip.findViewById(R.id.start_btn).performClick();
        assertEquals(DIALER, shadowOf(sip).getNextStartedActivity().getAction());

        sip.findViewById(R.id.sip_logout).performClick();
        // Idling delivers the registration change, so the label and buttons reflect it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("登入狀態:離線", state(sip));
        assertButtons(sip, true, false, false);

        sip.findViewById(R.id.sip_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("登入狀態:在線", state(sip));
        // Logging back in brings the state online and opens the dialer again.
        assertEquals(DIALER, shadowOf(sip).getNextStartedActivity().getAction());
    }

    @Test
    public void newerSipAppServesTheScreenAsWell() {
        // A version code above the minimum is accepted just like 1.
        installSipApp(2);
        storeAccount("d0912345", "pw");
        SipActivity sip = open();
        assertEquals("登入狀態:在線", state(sip));
        sip.findViewById(R.id.sip_logout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("登入狀態:離線", state(sip));
    }

    @Test
    public void registrationChangesShowTheirStateLabels() {
        installSipApp(1);
        SipActivity sip = open();
        // With no stored account, login only shows a toast and leaves the accounts table empty, so
        // accounts() returns "".
        assertEquals("登入狀態:尚未設定帳戶", state(sip));
        sip.findViewById(R.id.sip_login).performClick();
        assertEquals("請至『設定』設定網路分機帳號。", ShadowToast.getTextOfLatestToast());
        assertEquals("", accounts());

        storeAccount("d0912345", "pw");
        sip = open();
        // Each triple is a column, a value and the label suffix expected after it. They are
        // applied in order to the same account row, so each expectation depends on the cumulative
        // state left by the earlier rows. For example, "驗證失敗" for added_to_stack=1 follows
        // stack_id=-1, and the next stack_id=0 brings back the 403 message. Reordering the rows
        // changes what each one must show.
        Object[][] changes = { { "expires", 0, "離線" }, { "expires", 3600, "在線" }, { "status_code", 100, "登入中" },
                { "status_code", -1, "登入中" }, { "status_code", 403, "驗證錯誤-可能是帳密輸入有誤" },
                { "added_to_stack", 0, "離線" }, { "stack_id", -1, "登入中" }, { "added_to_stack", 1, "驗證失敗" },
                { "stack_id", 0, "驗證錯誤-可能是帳密輸入有誤" }, { "reg_uri", "", "在線" }, { "active", 0, "離線" } };
        for (Object[] change : changes) {
            setStatus(1, (String) change[0], change[1]);
            // The failure message names the column and value, so a failing step can be identified.
            assertEquals(change[0] + "=" + change[1], "登入狀態:" + change[2], state(sip));
        }
    }

    private static SipActivity open() {
        SipActivity sip = Robolectric.buildActivity(SipActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SipActivity.class)).setup().get();
        // setup runs create, start and resume; idling then lets dialogs, broadcasts and posted UI
        // updates settle before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return sip;
    }

    /** The SIP app's package, providers and activate receiver (stubs/host). */
    private static void installSipApp(int versionCode) {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = SIP_APP;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = SIP_APP;
        // Registering the PackageInfo makes it visible to package lookups, with the given version
        // code.
        shadowOf(context.getPackageManager()).installPackage(info);
        // Both providers are attached under their authorities, so the activity's content resolver
        // reaches them.
        Robolectric.setupContentProvider(AccountsProvider.class, AccountsProvider.AUTHORITY);
        Robolectric.setupContentProvider(PrefsProvider.class, PrefsProvider.AUTHORITY);
        // The receiver is registered dynamically for its action, so broadcasts from the screen
        // reach it within the test.
        context.registerReceiver(new ActivateReceiver(), new IntentFilter(ActivateReceiver.ACTION));
    }

    private static void storeAccount(String id, String password) {
        // The SIP preference scope holds an NidPreference; the commit must come before open() for
        // the screen to see the account.
        NidPreference sip = (NidPreference) new PreferenceFactory(RuntimeEnvironment.getApplication())
                .getPreference(PreferenceScope.SIP);
        sip.setId(id);
        sip.setPassword(password);
        sip.commit();
    }

    /** Changes a column of the account's registration state in the SIP app, which announces it. */
    private static void setStatus(long id, String column, Object value) {
        ContentValues values = new ContentValues();
        // ContentValues has typed put overloads, so the value is cast to pick one. Any value that
        // is not a String must be an Integer, or the cast throws.
        if (value instanceof String) {
            values.put(column, (String) value);
        } else {
            values.put(column, (Integer) value);
        }
        // Updates the status row addressed by the base URI plus the id, for example .../1 for the
        // single account. The following idle delivers the announcement to the screen.
        RuntimeEnvironment.getApplication().getContentResolver()
                .update(ContentUris.withAppendedId(SipProfile.ACCOUNT_STATUS_ID_URI_BASE, id), values, null, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The SIP app's accounts, one per "|", their columns space-separated. */
    private static String accounts() {
        StringBuilder all = new StringBuilder();
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(SipProfile.ACCOUNT_URI, null, null, null, null)) {
            // Each row's columns are joined by single spaces and closed with "|". An empty table
            // leaves the string empty.
            while (c.moveToNext()) {
                for (int i = 0; i < c.getColumnCount(); i++) {
                    all.append(i > 0 ? " " : "").append(c.getString(i));
                }
                all.append("|");
            }
        }
        return all.toString();
    }

    private static String pref(String key) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(android.net.Uri.withAppendedPath(SipSettingsHelper.preferencesKeyUri, key), null, null, null, null)) {
            // Returns null when the provider has no row for the key.
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    private static String state(SipActivity sip) {
        return ((TextView) sip.findViewById(R.id.sip_state)).getText().toString();
    }

    /**
     * Expected enabled flags, in order: login, logout, start.
     */
    private static void assertButtons(SipActivity sip, boolean login, boolean logout, boolean start) {
        assertEquals(login, sip.findViewById(R.id.sip_login).isEnabled());
        assertEquals(logout, sip.findViewById(R.id.sip_logout).isEnabled());
        assertEquals(start, sip.findViewById(R.id.start_btn).isEnabled());
    }
}
