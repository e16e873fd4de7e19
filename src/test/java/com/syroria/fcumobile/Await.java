package com.syroria.fcumobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/**
 * Waits in the tests for what background work shows: polls up to 10 s (200 times, 50 ms apart),
 * idling the main looper between looks, then asserts.
 */
public final class Await {

    private static final int TRIES = 200;
    private static final long PAUSE_MS = 50;

    private Await() {
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, up to 10 s. */
    public static void until(BooleanSupplier condition) {
        for (int i = 0; i < TRIES && !condition.getAsBoolean(); i++) {
            pause();
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * As {@link #until}, but idles the main looper once more after the polling, before the
     * final check (whether or not the condition already held).
     */
    public static void untilThenIdle(BooleanSupplier condition) {
        for (int i = 0; i < TRIES && !condition.getAsBoolean(); i++) {
            pause();
            idle();
        }
        idle();
        assertTrue(condition.getAsBoolean());
    }

    /** Idles the main looper until the value shows, up to 10 s. */
    public static void equal(Object expected, Supplier<Object> actual) {
        for (int i = 0; i < TRIES && !expected.equals(actual.get()); i++) {
            pause();
            idle();
        }
        assertEquals(expected, actual.get());
    }

    /** Waits up to 10 s for background work alone: what it posts to the main looper stays unrun. */
    public static void withoutIdle(BooleanSupplier condition) {
        for (int i = 0; i < TRIES && !condition.getAsBoolean(); i++) {
            pause();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void pause() {
        try {
            Thread.sleep(PAUSE_MS);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
