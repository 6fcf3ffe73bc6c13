/*
 * Shared helpers for the saver UI tests. They clear BaseConfig's static values, register fake apps
 * with Robolectric's package manager, start MainActivity and find a fragment's view by type. Tests
 * call reset in @Before, install apps before starting any screen that lists them, then use main()
 * and page() to reach the page under test.
 */
package com.melvabex.batterysaver.saver.ui;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.melvabex.batterysaver.Harness;
import com.melvabex.batterysaver.saver.config.BaseConfig;

import java.io.File;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;


import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the saver tests: installed apps and the main screen's pages. */
class Pages {

    /** Clears the app's static state left by other tests. */
    static void reset() {
        BaseConfig.setBatteryModel(null);
        BaseConfig.setBatteryProgress(0);
        BaseConfig.setSaveClear(false);
        BaseConfig.setAppInfoModels(null);
    }

    static void install(String pkg, String label, boolean system) {
        ApplicationInfo app = new ApplicationInfo();
        // The process name is set to the package name.
        app.packageName = app.processName = pkg;
        app.nonLocalizedLabel = label;
        // The tests install com.android.phone with FLAG_SYSTEM and expect it to be absent from
        // every app list.
        app.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        // where the system keeps the app's package; uninstalling deletes it
        File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), pkg + ".apk");
        // Made as a directory only so that the path exists on disk.
        apk.mkdirs();
        app.sourceDir = apk.getPath();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = app;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    static MainActivity main() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Pumps for 500 ms so the activity's startup work can run before pages are read.
        Harness.pump(500);
        return main;
    }

    /**
     * Returns the view of the first attached support fragment of the given type. Throws
     * AssertionError, failing the test, when none is attached.
     */
    static View page(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }
}
