/*
 * Robolectric tests for the campus introduction tabs, the campus list and detail, the traffic
 * contact and stop lists, and the emergency contact call dialog. open() points any intent at the
 * wanted activity and sets it up. started() pops the next intent an activity launched, so a list
 * click's intent can be opened as the next screen, carrying its extras. rows() and click() work on
 * whichever list view the layout provides. Directions use the GPS last known location, so
 * knownLocation() must run before the click that asks for them. Without it, no intent is started.
 */
package com.syroria.fcumobile.app.introduction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.syroria.fcumobile.R;
import com.syroria.fcumobile.app.emergency.EmergencyContactListActivity;
import com.syroria.fcumobile.app.traffic.TrafficDynamicListActivity;
import com.syroria.fcumobile.app.traffic.TrafficStaticListActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTabHost;

/** Campus introduction, traffic contacts and emergency contacts. */
@RunWith(RobolectricTestRunner.class)
public class IntroductionTest {

    @Test
    public void tabsHoldTheCampusListAndTheTrafficContacts() {
        IntroductionTabActivity tabs = open(IntroductionTabActivity.class, new Intent());
        ShadowTabHost host = shadowOf(tabs.getTabHost());
        // Tabs are found by their tags "test1" and "test2" and checked for label and content
        // activity.
        assertTab("校園介紹", IntroductionListActivity.class, host.getSpecByTag("test1"));
        assertTab("交通指南", TrafficStaticListActivity.class, host.getSpecByTag("test2"));
    }

    @Test
    public void campusRowOpensItsDetailAndDirectionsFromTheLastLocation() {
        IntroductionListActivity list = open(IntroductionListActivity.class, new Intent());
        // A single id per row yields just the campus names, in adapter order.
        assertEquals(Arrays.asList("行政大樓", "圖書館", "體育館"), rows(list, R.id.list_cam_name));
        // Position 1 is the second row, "圖書館". The detail is then opened with the started intent,
        // so it receives that row's extras.
        click(list, 1);
        IntroductionDetailActivity detail = open(IntroductionDetailActivity.class, started(list, IntroductionDetailActivity.class));
        assertEquals("圖書館", text(detail.findViewById(R.id.header_title)));
        // The image is identified by the resource its bitmap was created from.
        assertEquals(R.drawable.campuslibrary, shadowOf(((BitmapDrawable) ((ImageView) detail.findViewById(R.id.camDetailImage))
                .getDrawable()).getBitmap()).getCreatedFromResId());
        assertEquals("館藏圖書與期刊，設有自習室與電腦區。", text(detail.findViewById(R.id.camDetailMemo)));

        // The position must be known before the header button is pressed; otherwise no directions
        // start.
        knownLocation();
        assertEquals("導覽", text(headerButton(detail)));
        headerButton(detail).performClick();
        assertDirections(detail, "示範市校園路2號");
    }

    @Test
    public void trafficListsOpenTheDynamicListAndItsDirections() {
        TrafficStaticListActivity contacts = open(TrafficStaticListActivity.class, new Intent());
        // Each row joins the contact name and phone number with a space.
        assertEquals(Arrays.asList("計程車叫車 0400000011", "客運服務專線 0400000012"),
                rows(contacts, R.id.traffic_contact_name, R.id.traffic_contact_phone_number));
        // On the static list, the header button opens the dynamic stop list.
        headerButton(contacts).performClick();
        TrafficDynamicListActivity stops = open(TrafficDynamicListActivity.class, started(contacts, TrafficDynamicListActivity.class));
        assertEquals(Arrays.asList("校門口站 示範市校園路1號", "市政府站 示範市市府路9號"),
                rows(stops, R.id.traffic_contact_name_dynamic, R.id.traffic_contact_location_dynamic));

        knownLocation();
        // Clicking the second stop asks for directions to its address.
        click(stops, 1);
        assertDirections(stops, "示範市市府路9號");
    }

    @Test
    public void directionsWithoutAKnownPositionOpenNothing() {
        IntroductionListActivity list = open(IntroductionListActivity.class, new Intent());
        click(list, 1);
        IntroductionDetailActivity detail = open(IntroductionDetailActivity.class, started(list, IntroductionDetailActivity.class));
        // No position was set in this test, so pressing directions starts nothing.
        headerButton(detail).performClick();
        assertNull(started(detail));
        // The stop list opens directly from an empty intent, as it needs no extras.
        TrafficDynamicListActivity stops = open(TrafficDynamicListActivity.class, new Intent());
        click(stops, 1);
        assertNull(started(stops));
    }

    @Test
    public void emergencyContactIsCalledFromItsDialog() {
        EmergencyContactListActivity contacts = open(EmergencyContactListActivity.class, new Intent());
        assertEquals(Arrays.asList("校安中心 0400000001", "警衛室 0400000000#102", "健康中心 0400000003"),
                rows(contacts, R.id.emergency_contact_name, R.id.emergency_contact_phone_number));
        click(contacts, 1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("警衛室", shadowOf(dialog).getTitle().toString());
        // The dialog shows the number as listed, extension marker included.
        assertEquals("0400000000#102", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = started(contacts);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The listed "0400000000#102" is dialed as "tel:0400000000,102", with "#" replaced by ",".
        assertEquals("tel:0400000000,102", call.getDataString());
    }

    // ---- helpers ----

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setClass overwrites any component already set, so an intent taken from started() can be
        // reused here.
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void assertTab(String label, Class<?> content, TabHost.TabSpec spec) {
        ShadowTabHost.ShadowTabSpec tab = Shadow.extract(spec);
        assertEquals(label, tab.getIndicatorLabel());
        assertEquals(content.getName(), tab.getContentAsIntent().getComponent().getClassName());
    }

    /**
     * Each call consumes one queued intent and returns null when none is left.
     */
    private static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Asserts the target class and returns the intent for opening that screen.
     */
    private static Intent started(Activity activity, Class<? extends Activity> type) {
        Intent intent = started(activity);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static View headerButton(Activity activity) {
        return activity.findViewById(R.id.header_button);
    }

    /** A known position with more than six decimals; the directions keep six. */
    private static void knownLocation() {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(24.17904837);
        location.setLongitude(120.64661234);
        // The provider is enabled as well as given a last location; both are set for a known
        // position.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    private static void assertDirections(Activity activity, String destination) {
        Intent maps = started(activity);
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        // saddr follows knownLocation: 24.17904837 → 24.179048 and 120.64661234 → 120.646612.
        // daddr is the address exactly as listed.
        assertEquals("http://maps.google.com/maps?f=d&saddr=24.179048,120.646612&daddr=" + destination + "&hl=tw",
                maps.getDataString());
    }

    private static void click(Activity activity, int position) {
        ListView list = list(activity);
        // The adapter builds the row view to click; its item id is passed along as a real tap
        // would.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
    }

    private static ListView list(Activity activity) {
        View list = activity.findViewById(R.id.listview);
        // Layouts use either R.id.listview or the platform's list id; the platform id is the
        // fallback.
        return (ListView) (list != null ? list : activity.findViewById(android.R.id.list));
    }

    /** Each row's texts of those views, joined by spaces. */
    private static List<String> rows(Activity activity, int... ids) {
        ListView list = list(activity);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            StringBuilder texts = new StringBuilder();
            for (int id : ids) {
                // A space is added only once text has accumulated, so an empty first text produces
                // no leading space.
                texts.append(texts.length() > 0 ? " " : "").append(text(row.findViewById(id)));
            }
            rows.add(texts.toString());
        }
        return rows;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
