/*
 * Drives the waste-power page inside MainActivity against apps installed for each test, and checks
 * which rows its list shows. rows() reads names straight from the list's adapter, so both tests
 * must set the shared list field before calling it. The first test toggles the select_system box
 * to show and hide system apps, then opens an app's details screen. The second takes the activity
 * through a stop and a restart while one app's package file is deleted, and checks that the app
 * stays out of the list.
 */
package com.melvabex.batterysaver.saver.ui;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.melvabex.batterysaver.Harness;
import com.melvabex.batterysaver.R;
import com.melvabex.batterysaver.saver.model.AppInfoModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WastePowerFragmentTest {

    /**
     * Each test sets this before rows() runs, and rows() reads it.
     */
    private ListView list;

    @Before
    public void setUp() {
        Pages.reset();
    }

    /** The app names of the list's rows, as the adapter draws them. */
    private List<String> rows() {
        List<String> names = new ArrayList<>();
        // Each row is drawn fresh with a null recycled view, so rows beyond the visible area count
        // too. The order is the adapter's, so the tests compare sets.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.appname)).getText().toString());
        }
        return names;
    }

    @Test
    public void listsUserAppsWithBoxTickedAddsSystemAppsWhenUntickedAndOpensAppDetails() throws Exception {
        Pages.install("com.example.maps", "Maps", false);
        Pages.install("com.example.chat", "Chat", false);
        Pages.install("com.android.phone", "Phone", true);
        MainActivity main = Pages.main();
        View page = Pages.page(main, WastePowerFragment.class);
        list = (ListView) page.findViewById(R.id.applist);
        Set<String> user = new HashSet<>(Arrays.asList("Maps", "Chat"));
        // The rows are polled through Harness.until rather than asserted at once. With the box
        // ticked, only the two non-system apps are expected.
        Harness.until(() -> new HashSet<>(rows()).equals(user));

        CheckBox box = (CheckBox) page.findViewById(R.id.select_system);
        assertTrue(box.isChecked());
        // Unticking adds the system app Phone, and ticking again removes it.
        box.performClick();
        assertEquals(new HashSet<>(Arrays.asList("Maps", "Chat", "Phone")), new HashSet<>(rows()));
        box.performClick();
        assertEquals(user, new HashSet<>(rows()));

        // The row position is looked up, because the test does not fix the adapter's order.
        int maps = rows().indexOf("Maps");
        list.performItemClick(list.getAdapter().getView(maps, null, list), maps, maps);
        // Tapping a row is expected to start the system's application details screen for that
        // package, with a package: URI.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals(Uri.parse("package:com.example.maps"), intent.getData());
    }

    @Test
    public void appUninstalledFromItsDetailsLeavesTheListForGood() throws Exception {
        // all apps: Phone, Maps, Chat; the list of user apps: Maps, Chat
        Pages.install("com.android.phone", "Phone", true);
        Pages.install("com.example.maps", "Maps", false);
        Pages.install("com.example.chat", "Chat", false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View page = Pages.page(controller.get(), WastePowerFragment.class);
        list = (ListView) page.findViewById(R.id.applist);
        // Only Maps and Chat should be listed while the box is ticked.
        Harness.until(() -> rows().size() == 2);
        // Whichever app sits at position 1 is captured before the tap, so it can be checked by
        // name later.
        AppInfoModel gone = (AppInfoModel) list.getAdapter().getItem(1);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        // Pausing and stopping puts the activity behind the details screen.
        controller.pause().stop();
        // the user uninstalls it in the app details
        assertTrue(new File(gone.getSourDir()).delete());
        // Bringing the activity back to the front is expected to drop the app whose package file
        // no longer exists.
        controller.restart().start().resume();
        Harness.pump(100);
        assertEquals(1, rows().size());

        CheckBox box = (CheckBox) page.findViewById(R.id.select_system);
        // Unticking adds Phone back, giving two rows, and the deleted app must not return with it.
        box.performClick();
        assertEquals(2, rows().size());
        assertFalse(rows().contains(gone.getAppName()));
    }
}
