package com.syroria.fcumobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syroria.fcumobile.stub.CampusServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (mvn -q test -Dtest=Launch): the launcher activity on Robolectric, the splash
 * handing over to the main menu, what the menu shows, and its screenshot in target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        CampusServer server = CampusServer.start(new File("stubs/records.json"));
        try {
            Activity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            // Advances the main looper's clock by one second so the splash's delayed handover
            // runs; if nothing was started by then, next is null and the following line throws.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
            Intent next = shadowOf(splash).getNextStartedActivity();
            System.out.println("splash hands over to: " + next.getComponent().getClassName());

            Activity menu = Robolectric.buildActivity(FCUMobileActivity.class, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            View root = menu.getWindow().getDecorView();
            System.out.println("main menu: " + menu.getTitle());
            print(root);

            // Without a real window the decor view can be left at zero size; it is then measured
            // and laid out at exactly 480 by 800 pixels, because createBitmap needs a width and
            // height above zero.
            if (root.getWidth() == 0) {
                root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, 480, 800);
            }
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The parent directory is created first so the stream can open even when target/ does
            // not exist yet.
            File out = new File("target/main-menu.png");
            out.getParentFile().mkdirs();
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("screenshot: " + out.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /**
     * Prints depth-first. A Button is a TextView, so it takes the first branch and prints its
     * text, or nothing if the text is empty. The second branch catches visible views with an id
     * whose class name ends in Button but are not TextViews, such as ImageButton, and prints their
     * resource entry name.
     */
    private static void print(View view) {
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) {
                System.out.println("  " + view.getClass().getSimpleName() + ": " + text);
            }
        } else if (view.getVisibility() == View.VISIBLE && view.getId() != View.NO_ID
                && view.getClass().getSimpleName().endsWith("Button")) {
            System.out.println("  button: " + view.getResources().getResourceEntryName(view.getId()));
        }
        // Children are visited even when the group itself is hidden; getVisibility checks only a
        // view's own flag, so a visible child of a gone parent still prints.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
