package com.melvabex.batterysaver;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): starts the app the way Android does, in Robolectric — the manifest's
 * application class, then the MAIN/LAUNCHER activity — waits out the splash, taps "跳过" and lands on
 * the main screen, opens its pages, then turns the screen off, which brings up the lock screen. Each
 * screen is written to target/screens/*.png and its visible texts are printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Harness.startServers();
        Context app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        // The launch intent names the manifest's MAIN/LAUNCHER activity, so the test starts
        // whatever the manifest declares, not a fixed class.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        Harness.show(splash, "1-splash");
        Harness.pump(3000);
        Harness.show(splash, "2-splash-after-3s");
        // Robolectric only records a started activity and does not run it, so the next screen is
        // built by hand from the recorded intent below.
        splash.findViewById(R.id.tv_jump).performClick();

        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // the phone's battery, as the system broadcasts it
        Harness.battery(80, 0);
        Harness.pump(6000);
        Harness.show(main, "3-main");
        // Dialogs the main screen opens are captured on their own and dismissed, so they do not
        // cover the page screenshots taken next.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                Harness.show(dialog.getWindow().getDecorView(), "4-dialog-" + dialog.getClass().getSimpleName());
                dialog.dismiss();
            }
        }
        // These are the bottom buttons, in page order.
        int[] pages = {R.id.save_power, R.id.matter, R.id.waste_power};
        for (int i = 0; i < pages.length; i++) {
            main.findViewById(pages[i]).performClick();
            Harness.pump(1500);
            Harness.show(main, "5-page-" + i);
        }
        View check = main.findViewById(R.id.waste_check);
        System.out.println("main screen shown: " + (check != null));

        // the screen goes off, as the system broadcasts it; the app starts its lock screen
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Harness.pump(100);
        // Earlier recorded starts were cleared above, so this is the start that the screen-off
        // broadcast caused.
        Intent lock = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity lockScreen = Robolectric.buildActivity(
                Class.forName(lock.getComponent().getClassName()).asSubclass(Activity.class), lock).setup().get();
        // This is sent again after the lock screen exists so that it receives a level to show.
        Harness.battery(80, 0);
        Harness.pump(1500);
        Harness.show(lockScreen, "6-lock");
    }
}
