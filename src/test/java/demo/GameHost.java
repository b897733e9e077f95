/*
 * The usual order is: start an activity, then drive the main looper with runUntil until an
 * expected script line is logged, then read the lines with scripts. scripts and find only read
 * state. setStatic changes a private static and returns its old value, so a caller can restore it
 * in finally.
 */
package demo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the host's part for the tests and the example: starts the app as Android does, runs the
 * main looper while the ad stand-ins and Glide work, and reads what the game script was sent.
 */
public class GameHost {

    /** Starts the launcher activity that the manifest names. */
    public static MainActivity start() throws ClassNotFoundException {
        // Uses the application that Robolectric built from the manifest, so the launcher started
        // is the one a device would start.
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException when the manifest's launcher is not MainActivity or
        // a subclass of it.
        Class<? extends MainActivity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(MainActivity.class);
        // setup runs create, start, postCreate, resume and visible, so the window is attached and
        // views report isShown.
        return Robolectric.buildActivity(launcher, launch).setup().get();
    }

    /** Runs the main looper, a little time at once, until done holds or ten seconds have passed. */
    public static boolean runUntil(BooleanSupplier done) throws InterruptedException {
        // Runs at most 1000 rounds of 10 ms of looper time, which gives the ten seconds. The
        // condition is tested before each round, so one that is already true returns at once.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // The real one-millisecond sleep gives other threads time between rounds, because
            // idleFor advances only the looper clock.
            Thread.sleep(1);
        }
        // Tests once more after the loop, so false means the condition still failed after the last
        // round.
        return done.getAsBoolean();
    }

    /** The script strings handed to ConchJNI.RunJS so far, trimmed. */
    public static List<String> scripts() {
        List<String> scripts = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ConchJNI")) {
            // Trimming drops surrounding whitespace, so callers can compare against exact strings.
            scripts.add(item.msg.trim());
        }
        return scripts;
    }

    /** Sets a private static field of the app's code; returns its old value. */
    public static Object setStatic(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        // getDeclaredField sees only fields declared by type itself, not inherited ones.
        // field.get(null) throws NullPointerException if the field is not static.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        Object old = field.get(null);
        field.set(null, value);
        return old;
    }

    /** The views under root that show text. */
    public static List<View> find(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches text that contains the string, ignoring case, in root and
        // every descendant.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }
}
