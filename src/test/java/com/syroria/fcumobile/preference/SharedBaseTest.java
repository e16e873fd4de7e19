/*
 * Checks three pieces that the screens build on. Values committed through PreferenceFactory scopes
 * are read back by brand-new factories, and a null string removes its key. ApiUrlBuilder keeps
 * repeated parameters in order and form-encodes their values. ReflectiveInvoker reaches a
 * preference's setter and getter by name. Each factory here uses the same Robolectric application
 * context, which is why a later factory sees what an earlier one committed.
 */
package com.syroria.fcumobile.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.syroria.fcumobile.common.ReflectiveInvoker;
import com.syroria.fcumobile.component.ApiEndpoint;
import com.syroria.fcumobile.component.ApiUrlBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules of the shared base that every screen rests on. */
@RunWith(RobolectricTestRunner.class)
public class SharedBaseTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void storedValuesOutliveTheFactoryAndNullRemoves() {
        NidPreference nid = (NidPreference) new PreferenceFactory(context).getPreference(PreferenceScope.NID);
        nid.setId("D0912345");
        nid.setPassword("secret");
        nid.putString(PreferenceKey.EXAM_SCHEDULE, "[]");
        nid.putLong(PreferenceKey.VIEW_NEW_MESSAGE, 2);
        nid.commit();
        PreferenceStore common = (PreferenceStore) new PreferenceFactory(context).getPreference(PreferenceScope.COMMON);
        common.putInt(CommonPreferenceKey.CALENDAR_CHOICE, 3);
        common.putString(CommonPreferenceKey.FAVO_MESSAGE, "{}");
        common.commit();
        PrefWifi wifi = (PrefWifi) new PreferenceFactory(context).getPreference(PreferenceScope.WIFI);
        wifi.setChoice(0);
        wifi.commit();

        // A fresh factory proves the values come back from storage and not from the objects
        // written above.
        PreferenceFactory later = new PreferenceFactory(context);
        NidPreference nidAgain = (NidPreference) later.getPreference(PreferenceScope.NID);
        assertTrue(nidAgain.isConfigured());
        assertEquals("D0912345", nidAgain.getNid());
        assertEquals("secret", nidAgain.getPassword());
        assertEquals("[]", nidAgain.getString(PreferenceKey.EXAM_SCHEDULE));
        assertEquals(2, nidAgain.getLong(PreferenceKey.VIEW_NEW_MESSAGE));
        // SIP is a separate scope, so the NID account saved above must not make it configured.
        assertFalse(((NidPreference) later.getPreference(PreferenceScope.SIP)).isConfigured());
        PreferenceStore commonAgain = (PreferenceStore) later.getPreference(PreferenceScope.COMMON);
        assertEquals(3, commonAgain.getInt(CommonPreferenceKey.CALENDAR_CHOICE));
        assertEquals("{}", commonAgain.getString(CommonPreferenceKey.FAVO_MESSAGE));
        assertEquals(0, ((PrefWifi) later.getPreference(PreferenceScope.WIFI)).getChoice());

        // Putting null removes the key, so the read below gives null rather than an empty string.
        nidAgain.putString(PreferenceKey.EXAM_SCHEDULE, null);
        nidAgain.commit();
        commonAgain.putString(CommonPreferenceKey.FAVO_MESSAGE, null);
        commonAgain.commit();
        assertNull(((NidPreference) new PreferenceFactory(context).getPreference(PreferenceScope.NID))
                .getString(PreferenceKey.EXAM_SCHEDULE));
        assertNull(((PreferenceStore) new PreferenceFactory(context).getPreference(PreferenceScope.COMMON))
                .getString(CommonPreferenceKey.FAVO_MESSAGE));
    }

    @Test
    public void urlBuilderKeepsRepeatedKeysInOrderAndEncodesValues() {
        String url = new ApiUrlBuilder(ApiEndpoint.Calendar).addParam("user_id", "a@b")
                .addParam("start-min", "2026-12-13T00:00:00.000Z").addParam("user_id", "c d")
                .addIntParam("limit", 100).buildUrl();
        // Encoding turns @ into %40, a colon into %3A and a space into a plus, and the two user_id
        // pairs stay in call order; endsWith leaves the endpoint's own base address unchecked.
        assertTrue(url, url.endsWith("?user_id=a%40b&start-min=2026-12-13T00%3A00%3A00.000Z&user_id=c+d&limit=100"));
    }

    @Test
    public void invokerCallsSetChoiceWithAnInteger() {
        PrefWifi wifi = (PrefWifi) new PreferenceFactory(context).getPreference(PreferenceScope.WIFI);
        ReflectiveInvoker invoker = new ReflectiveInvoker(wifi);
        // The argument is a boxed Integer, and the invoker is expected to find setChoice with it
        // all the same.
        invoker.invokeMethodWithArgs("setChoice", Integer.valueOf(2));
        invoker.invokeMethod("commit");
        // invokeMethod returns Object, so this compiles as assertEquals(Object, Object) with a
        // boxed 2; a Long 2 would fail, so getChoice's result must come back as an Integer.
        assertEquals(2, invoker.invokeMethod("getChoice"));
    }
}
