package com.syroria.fcumobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start and the main menu, as the launcher starts them. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    @Test
    public void splashHandsOverToTheMainMenuWithItsButtonsAndDots() {
        Activity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(FCUMobileActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        Activity menu = Robolectric.buildActivity(FCUMobileActivity.class, next).setup().get();
        assertTrue(menu.findViewById(R.id.button_campus_wifi).isShown());
        assertTrue(menu.findViewById(R.id.button_browse_genedu).isShown());
        LinearLayout dots = (LinearLayout) menu.findViewById(R.id.page_number_container);
        assertTrue(dots.getChildCount() >= 2);
        assertEquals(Color.BLACK, ((TextView) dots.getChildAt(1)).getCurrentTextColor());
        assertEquals(Color.GRAY, ((TextView) dots.getChildAt(0)).getCurrentTextColor());
    }
}
