/*
 * Runs the app from its first screen to the next one as a single Robolectric test. start() builds
 * EntryActivity, polls until the stored preferences hold settings_string, advances the main looper
 * by one second of virtual time, then builds whichever activity EntryActivity asked to start.
 * show() dumps one screen in two passes over its decor view: printTexts walks the view tree depth
 * first, then the whole view is drawn into a bitmap and saved.
 */
package com.mitador.tamildialogues;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start (not part of the test run): launches EntryActivity against the web API stand-in, waits
 * for the app-load answer and the 1 s hand-off, then opens the screen it lands on. Each screen's
 * visible texts are printed and its picture is written to target/screen-&lt;Activity&gt;.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Activity entry = Robolectric.buildActivity(EntryActivity.class).setup().get();
        show(entry);
        await(() -> prefs().contains("settings_string"));
        System.out.println("app-load answer stored, user " + prefs().getString("my_key", ""));
        // Runs main-looper tasks posted with a delay of up to one second; until the hand-off has
        // run, next would be null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent next = shadowOf(entry).getNextStartedActivity();
        // Loads the target class by name and narrows it to Activity; passing next along keeps its
        // extras for the landed screen.
        Activity landed = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        show(landed);
    }

    static void show(Activity activity) throws Exception {
        String name = activity.getClass().getSimpleName();
        System.out.println("== started " + name);
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // The bitmap takes the decor view's laid-out size, so a width or height of 0 would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Throws FileNotFoundException when the target folder does not exist.
        try (FileOutputStream out = new FileOutputStream("target/screen-" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static void printTexts(View view) {
        // A hidden or gone view prunes its whole subtree, so texts inside hidden containers are
        // never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
