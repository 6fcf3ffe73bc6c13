package com.melvabex.batterysaver;

import android.content.Intent;
import android.view.View;

import com.melvabex.ad.bean.AdConfigBean;
import com.melvabex.ad.utils.SharedPreferencesUtils;
import com.melvabex.batterysaver.saver.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        Harness.pump(2900);
        assertEquals(View.GONE, jump.getVisibility());
        Harness.pump(200);
        assertEquals(View.VISIBLE, jump.getVisibility());

        Harness.until(() -> SharedPreferencesUtils.getAdConfigBean(splash) != null);
        AdConfigBean.DataBean.AdPolicyBean policy = SharedPreferencesUtils.getAdConfigBean(splash).getData().getAdPolicy();
        assertEquals("1105000001", policy.getAid());
        assertEquals(Arrays.asList("8020000000000001", "8020000000000002"), policy.getPids());

        jump.performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isComeFromSplash", false));
        assertTrue(splash.isFinishing());
    }
}
