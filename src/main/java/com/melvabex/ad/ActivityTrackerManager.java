/*
 * Detects a return from the background using lifecycle callbacks. The callbacks keep a static
 * count of started activities. When that count falls to zero on a stop that is not a configuration
 * change, the app counts as gone to the background. The first activity started after that is
 * recorded, so isLauncherFromBackground can match it once.
 */
package com.melvabex.ad;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ActivityTrackerManager implements Application.ActivityLifecycleCallbacks {

    private static int startedCount;
    private static boolean wentBackground;
    private static String launcherFromBackground;

    // 应用从后台回到前台时，第一个启动的Activity只返回一次true
    public static boolean isLauncherFromBackground(String activityClassName) {
        boolean result = activityClassName.equals(launcherFromBackground);
        if (result) {
            launcherFromBackground = null;
        }
        return result;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment tests the old count: with count 0 and wentBackground true this activity
        // is recorded, while with count 1 it is not.
        if (startedCount++ == 0 && wentBackground) {
            launcherFromBackground = activity.getClass().getName();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--startedCount == 0) {
            // A stop caused by rotation or another configuration change does not count as going to
            // the background, since the activity restarts at once.
            wentBackground = !activity.isChangingConfigurations();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
