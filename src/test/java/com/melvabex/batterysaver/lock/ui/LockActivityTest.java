/*
 * Checks the charging lock screen. A screen-off broadcast must start LockActivity. A running
 * LockActivity must redraw its level text, battery picture and charging stages as battery states
 * arrive, and must finish when its pager is set to page 0. Drawables are compared by the resource
 * id they were created from, not by their pixels.
 */
package com.melvabex.batterysaver.lock.ui;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvabex.batterysaver.Harness;
import com.melvabex.batterysaver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LockActivityTest {

    /**
     * Set only by the second test, which builds the activity that image() reads from.
     */
    private LockActivity lock;


    /**
     * Uses Robolectric's drawable shadow to return the R.drawable id that the ImageView's current
     * drawable was inflated from, so assertions can compare ids.
     */
    private int image(int id) {
        return shadowOf(((ImageView) lock.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void screenOffStartsTheLockScreen() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Runs the main looper so the screen-off receiver handles the broadcast before the started
        // intent is checked.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LockActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void showsLevelAndChargingStagesAndClosesOnFirstPage() throws Exception {
        lock = Robolectric.buildActivity(LockActivity.class).setup().get();

        // At 80% and plugged into AC, the charging-state row shows, the top bar is hidden, and the
        // fast-charge stage and first circle are lit.
        Harness.battery(80, BatteryManager.BATTERY_PLUGGED_AC);
        assertEquals("当前电量：80%", ((TextView) lock.findViewById(R.id.current_batter)).getText().toString());
        assertEquals(R.drawable.battery_percent80, image(R.id.battery_iamge));
        assertEquals(View.VISIBLE, lock.findViewById(R.id.batter_state_container).getVisibility());
        assertEquals(View.GONE, lock.findViewById(R.id.battery_top).getVisibility());
        assertEquals(R.drawable.fast_power_on, image(R.id.fast_power));
        assertEquals(R.drawable.circle_on, image(R.id.circle_1));
        assertEquals(R.drawable.constantsimagechange_animlist, image(R.id.constant_current));

        // A plug value of 0 means unplugged. At 30%, the state row becomes INVISIBLE (not GONE),
        // so it keeps its space, and the top bar returns.
        Harness.battery(30, 0);
        assertEquals("当前电量：30%", ((TextView) lock.findViewById(R.id.current_batter)).getText().toString());
        assertEquals(R.drawable.battery_percent30, image(R.id.battery_iamge));
        assertEquals(View.INVISIBLE, lock.findViewById(R.id.batter_state_container).getVisibility());
        assertEquals(View.VISIBLE, lock.findViewById(R.id.battery_top).getVisibility());

        // Asserting that the activity is not yet finishing ties the finish to the page change
        // below.
        assertFalse(lock.isFinishing());
        ((ViewPager) lock.findViewById(R.id.mainviewpager)).setCurrentItem(0);
        assertTrue(lock.isFinishing());
    }
}
