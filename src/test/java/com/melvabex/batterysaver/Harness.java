/*
 * Tests call startServers before screens that fetch remote data, then use pump or until to move
 * the paused main looper forward while real worker threads run. battery sends a system-style
 * battery broadcast, and show and texts record a view tree as a PNG and the list of texts in it.
 */
package com.melvabex.batterysaver;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers: the stand-in servers, the main looper, screenshots and the texts a person sees. */
public class Harness {

    public static void startServers() throws Exception {
        try {
            stubs.AdConfigServer.start();
            stubs.ProductApiServer.start();
        } catch (BindException e) {
            // already serving from another Robolectric sandbox of this JVM
        }
    }

    /** Lets the clock run for ms, while background loaders and servers do their work. */
    public static void pump(long ms) throws InterruptedException {
        // Each step runs the main looper 100 ms forward, then sleeps 20 ms of real time for worker
        // threads; ms is rounded up to whole steps, so 150 runs two steps, 200 ms.
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // Runs whatever is due at the final clock time.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pumps the main looper until the condition holds, at most 20 s. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each 200 ms pump, for at most 100 pumps, which makes the
        // 20 s limit.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            pump(200);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** The phone's battery, as the system broadcasts it. */
    public static void battery(int level, int plugged) throws InterruptedException {
        // Sticky, so receivers registered later still get this state; scale 100 makes level a
        // percentage, and the temperature is in tenths of a degree Celsius (31.2).
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 312).putExtra(BatteryManager.EXTRA_VOLTAGE, 4012)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion").putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
        // Gives receivers their turn on the main looper.
        pump(100);
    }

    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden or clipped-away view is skipped together with all its children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return texts;
        }
        // Also catches buttons and other TextView subclasses; texts are gathered depth-first in
        // child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    public static void show(Activity activity, String name) throws Exception {
        show(activity.getWindow().getDecorView(), name);
    }

    /** Writes target/screens/name.png and prints the visible texts. */
    public static void show(View view, String name) throws Exception {
        // Ends running drawable state transitions so the image shows their final state.
        view.jumpDrawablesToCurrentState();
        // The view must already be laid out; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Relative to the working directory; an existing file of that name is overwritten.
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + name + " (" + file + "): " + texts(view));
    }
}
