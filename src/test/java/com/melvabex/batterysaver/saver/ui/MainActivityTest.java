/*
 * Drives MainActivity under Robolectric. The bottom buttons and the pager must stay in step. The
 * update dialog built from served release data must offer to open the release page. The ad grid
 * must pop up after a start from the splash, and again when the app returns from the background.
 * Tests that need server data call Harness.startServers first. Results that arrive asynchronously
 * are awaited with Harness.until.
 */
package com.melvabex.batterysaver.saver.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.melvabex.ad.ActivityTrackerManager;
import com.melvabex.ad.holder.ViewHolderSmall;
import com.melvabex.ad.utils.SharedPreferencesUtils;
import com.melvabex.batterysaver.Harness;
import com.melvabex.batterysaver.R;
import com.melvabex.batterysaver.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Titles that a grid cell may show. Nine cells share these four titles, so some titles repeat,
     * and their order is not checked.
     */
    private static final List<String> INVENTORY = Arrays.asList("天天清理大师", "极速浏览器", "万年历天气", "手机管家");


    /**
     * Matches on the exact class Dialog, so AlertDialog instances such as the update dialog are
     * skipped. Returns null until the grid has been shown.
     */
    private static Dialog adGrid() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.getClass() == Dialog.class) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void bottomButtonsAndSwipingSwitchPages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_viewpager);
        // Indexed by page: buttons[n] belongs to pager page n.
        int[] buttons = {R.id.save_power, R.id.matter, R.id.waste_power};
        // In the order 1, 2, 0, each click moves the pager off the page the previous click chose,
        // so every assertion sees a real change.
        for (int page : new int[]{1, 2, 0}) {
            main.findViewById(buttons[page]).performClick();
            assertEquals(page, pager.getCurrentItem());
        }
        // The reverse direction: moving the pager must check the matching button.
        for (int page : new int[]{2, 1, 0}) {
            pager.setCurrentItem(page);
            assertTrue(((RadioButton) main.findViewById(buttons[page])).isChecked());
        }
    }

    @Test
    public void updateDialogOffersTheRelease() throws Exception {
        Harness.startServers();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The dialog appears only after the served update data arrives, so the test waits for it.
        Harness.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("提示", shadowOf(dialog).getTitle().toString());
        assertEquals("新版本 1.1：耗电排行更准确，充电锁屏更省电。", shadowOf(dialog).getMessage().toString());

        // The negative button must dismiss the dialog and start nothing.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Harness.pump(100);
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Shows the same dialog again so the positive button can be tried on it.
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Harness.pump(100);
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The expected address is the product.api system property followed by /files/release.html.
        assertEquals(Uri.parse(System.getProperty("product.api") + "/files/release.html"), view.getData());
    }

    @Test
    public void adGridOpensFromSplashAndOnReturnFromBackground() throws Exception {
        Harness.startServers();
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The grid needs the ad config, which the splash stores once the served data arrives.
        Harness.until(() -> SharedPreferencesUtils.getAdConfigBean(splash) != null);
        // Clears ActivityTrackerManager's static counters left over from the splash, so its
        // foreground and background tracking starts fresh for MainActivity.
        ReflectionHelpers.setStaticField(ActivityTrackerManager.class, "startedCount", 0);
        ReflectionHelpers.setStaticField(ActivityTrackerManager.class, "wentBackground", false);
        ReflectionHelpers.setStaticField(ActivityTrackerManager.class, "launcherFromBackground", null);

        // The isComeFromSplash extra marks this start as coming from the splash, the case that
        // opens the grid here.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(splash, MainActivity.class).putExtra("isComeFromSplash", true)).setup();
        Harness.until(() -> adGrid() != null && adGrid().isShowing());
        Dialog grid = adGrid();
        RecyclerView cells = findRecycler(grid.getWindow().getDecorView());
        assertEquals(9, cells.getChildCount());
        for (int i = 0; i < 9; i++) {
            assertTrue(INVENTORY.contains(holder(cells, i).tv_title.getText().toString()));
        }

        // Tapping cell 4 selects it: its title turns white and its background is marked selected,
        // while neighbouring cell 3 stays unselected.
        holder(cells, 4).root_view.performClick();
        Harness.pump(200);
        int white = controller.get().getResources().getColor(com.library.R.color.white);
        assertEquals(white, holder(cells, 4).tv_title.getCurrentTextColor());
        assertTrue(holder(cells, 4).v_title_background.isSelected());
        assertFalse(holder(cells, 3).v_title_background.isSelected());

        // Dismiss, then pause and stop, puts the app in the background. Restart, start and resume
        // bring it back, and the same grid dialog must be shown again.
        grid.dismiss();
        controller.pause().stop();
        Harness.pump(200);
        controller.restart().start().resume();
        Harness.until(grid::isShowing);
    }

    private static ViewHolderSmall holder(RecyclerView cells, int position) {
        return (ViewHolderSmall) cells.findViewHolderForAdapterPosition(position);
    }

    /**
     * Searches the view tree depth-first in child order and returns the first RecyclerView found,
     * or null if there is none.
     */
    private static RecyclerView findRecycler(android.view.View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findRecycler(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
