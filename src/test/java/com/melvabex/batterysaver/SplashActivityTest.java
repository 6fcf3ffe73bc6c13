/*
 * Drives SplashActivity in Robolectric through two launches. With the stub servers running, the
 * skip control appears after three seconds, the ad config is fetched and saved, and skipping opens
 * MainActivity. Without write-settings access, all permissions are requested together, and denying
 * them opens the write-settings screen.
 */
package com.melvabex.batterysaver;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;

import com.melvabex.ad.bean.AdConfigBean;
import com.melvabex.ad.utils.SharedPreferencesUtils;
import com.melvabex.batterysaver.saver.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void skipShowsAfterThreeSecondsAndLeadsToMain_adConfigSaved() throws Exception {
        Harness.startServers();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View jump = splash.findViewById(R.id.tv_jump);
        // At 2.9 s the skip control is still hidden and by 3.1 s it is shown, which brackets the
        // three-second delay.
        Harness.pump(2900);
        assertEquals(View.GONE, jump.getVisibility());
        Harness.pump(200);
        assertEquals(View.VISIBLE, jump.getVisibility());

        // The fetch runs in the background, so the test waits up to 20 s for the saved config.
        Harness.until(() -> SharedPreferencesUtils.getAdConfigBean(splash) != null);
        AdConfigBean.DataBean.AdPolicyBean policy = SharedPreferencesUtils.getAdConfigBean(splash).getData().getAdPolicy();
        // These values come from the config served by the stub server.
        assertEquals("1105000001", policy.getAid());
        assertEquals(Arrays.asList("8020000000000001", "8020000000000002"), policy.getPids());

        jump.performClick();
        // Skipping must start MainActivity, flagged as coming from the splash, and finish the
        // splash itself.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isComeFromSplash", false));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstLaunchAsksForAllPermissionsAtOnceThenOpensWriteSettings() {
        Context app = RuntimeEnvironment.getApplication();
        // as on a first start: the app may not write system settings
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ERRORED);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // the system's permission dialog
        String[] asked = shadowOf(splash).getNextStartedActivity().getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        // All three are asked for in one request and in this order.
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_SETTINGS), Arrays.asList(asked));

        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // Sends back the result under the same request code the activity used.
        splash.onRequestPermissionsResult(shadowOf(splash).getLastRequestedPermission().requestCode, asked, denied);
        // With every permission denied, the activity still goes on to the system's write-settings
        // screen.
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(splash).getNextStartedActivity().getAction());
    }
}
