/*
 * Checks the power-waste scan and its clean-up. The scan lists installed user apps. The save-power
 * button removes them one at a time and then swaps in the result page with its figures. The day
 * count follows the stored first-start time. Leaving during the clean-up either stops the work or
 * shows the result on return. Every test starts from cleared static state and the same four apps:
 * three user apps and one system app.
 */
package com.melvabex.batterysaver.saver.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melvabex.batterysaver.Harness;
import com.melvabex.batterysaver.R;
import com.melvabex.batterysaver.saver.config.BaseConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WasteCheckActivityTest {

    /**
     * Kept so tests can drive the lifecycle with pause, stop, destroy and restart after scan().
     */
    private ActivityController<WasteCheckActivity> controller;
    private WasteCheckActivity activity;
    /**
     * The scan fragment's view, read by both helpers and by the tests.
     */
    private View scan;

    @Before
    public void setUp() {
        Pages.reset();
        Pages.install("com.example.maps", "Maps", false);
        Pages.install("com.example.chat", "Chat", false);
        Pages.install("com.example.game", "Game", false);
        Pages.install("com.android.phone", "Phone", true);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Starts the check and waits for the scan to end. */
    private void scan(Intent intent) throws InterruptedException {
        // Each call replaces controller, activity and scan, so a second call leaves the helpers
        // working on the new activity only.
        controller = Robolectric.buildActivity(WasteCheckActivity.class, intent).setup();
        activity = controller.get();
        scan = Pages.page(activity, WasteCheckFragment.class);
        Harness.until(() -> scan.findViewById(R.id.save_power).isEnabled());
    }

    /** Taps the save-power button and waits for the result page. */
    private View clear() throws InterruptedException {
        scan.findViewById(R.id.save_power).performClick();
        Harness.until(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                instanceof CheckResultFragment);
        return Pages.page(activity, CheckResultFragment.class);
    }

    @Test
    public void scanListsUserAppsButtonRemovesThemOneByOneThenResultPage() throws Exception {
        MainActivity main = Pages.main();
        Harness.battery(80, 0);
        Pages.page(main, SavePowerFragment.class).findViewById(R.id.waste_check).performClick();
        // The waste-check tile starts WasteCheckActivity, and its intent is reused so the scan
        // starts as it would from the main screen.
        scan(shadowOf(main).getNextStartedActivity());

        RecyclerView list = (RecyclerView) scan.findViewById(R.id.check_waste_view);
        RecyclerView.Adapter adapter = list.getAdapter();
        Set<String> names = new HashSet<>();
        // Binds each position into a fresh holder instead of reading laid-out children, so every
        // item is read however many rows are on screen.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(row, i);
            names.add(text(row.itemView, R.id.appname));
        }
        assertEquals(new HashSet<>(Arrays.asList("Maps", "Chat", "Game")), names);
        assertEquals("3", text(scan, R.id.waste_power_apps));

        final List<Integer> left = new ArrayList<>();
        // Records the item count after each removal. Three apps removed one at a time give 2, 1,
        // 0; a single bulk removal would give only 0.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                left.add(adapter.getItemCount());
            }
        });
        View result = clear();
        assertEquals(Arrays.asList(2, 1, 0), left);
        assertEquals("0", text(scan, R.id.waste_power_apps));

        int[] ids = {R.id.account, R.id.add_time, R.id.delay_time, R.id.battery_health, R.id.power_type,
                R.id.battery_tempreture, R.id.power_voltage, R.id.three_g_time, R.id.wifi_online, R.id.play_video};
        List<String> shown = new ArrayList<>();
        for (int id : ids) {
            shown.add(text(result, id));
        }
        // Expected values match the ids above by position.
        assertEquals(Arrays.asList("1", "3小时12分钟", "延长可用时间：3小时12分钟", "良好", "Li-ion", "31.2℃", "4.01V",
                "6小时36分钟", "7小时2分钟", "7小时55分钟"), shown);
    }

    @Test
    public void dayCountGrowsWithTheDaysSinceFirstStart() throws Exception {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // the first start's time, as BatteryApplication recorded it, moved three days back
        long firstStart = Long.parseLong(prefs.getString("save_days", null));
        // 86,400,000 ms is one day. Moving the first start back three days makes the count 4, one
        // more than the days moved.
        prefs.edit().putString("save_days", String.valueOf(firstStart - 3 * 86400000L)).commit();
        scan(new Intent(RuntimeEnvironment.getApplication(), WasteCheckActivity.class));
        assertEquals("4", text(clear(), R.id.account));
    }

    @Test
    public void leavingWhileAppsAreClosedStopsTheWorkOrShowsTheResultOnReturn() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WasteCheckActivity.class);
        scan(intent);
        // Starts the clean-up without waiting for it to end.
        scan.findViewById(R.id.save_power).performClick();
        // back: the screen is closed before the work ends
        controller.pause().stop().destroy();
        Harness.pump(5000);
        // With the activity destroyed, BaseConfig.isSaveClear must stay false, even after 5 s of
        // pumping.
        assertFalse(BaseConfig.isSaveClear());

        // A new activity is built from the same intent, because the earlier one is destroyed.
        scan(intent);
        scan.findViewById(R.id.save_power).performClick();
        // home: the screen goes to the background, then comes back
        controller.pause().stop();
        Harness.pump(5000);
        controller.restart().start().resume();
        // After the return, the result page must replace the scan page.
        Harness.until(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                instanceof CheckResultFragment);
    }
}
