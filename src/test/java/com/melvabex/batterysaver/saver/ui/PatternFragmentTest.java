/*
 * Checks the mode page of MainActivity. The default mode is checked at start. Tapping another mode
 * toasts its name, stores the button's id under matter_share in the default preferences, and
 * lowers the time estimate at 80% battery. A fresh MainActivity restores the stored choice and its
 * estimate.
 */
package com.melvabex.batterysaver.saver.ui;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.melvabex.batterysaver.Harness;
import com.melvabex.batterysaver.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PatternFragmentTest {

    @Before
    public void setUp() {
        // BaseConfig's stored battery values feed the estimate, so they are cleared first.
        Pages.reset();
    }

    private static String estimate(View page) {
        return ((TextView) page.findViewById(R.id.guess_power_time)).getText().toString();
    }

    private static boolean checked(View page, int id) {
        return ((RadioButton) page.findViewById(id)).isChecked();
    }

    @Test
    public void choosingAModeSavesRestoresToastsAndChangesTheEstimate() throws Exception {
        MainActivity main = Pages.main();
        // The estimate is computed from the battery level, so the broadcast comes before it is
        // read.
        Harness.battery(80, 0);
        View page = Pages.page(main, PatternFragment.class);
        assertTrue(checked(page, R.id.init_matter_radiobutton));
        assertEquals("16小时19分钟", estimate(page));

        page.findViewById(R.id.common_matter_radiobutton).performClick();
        assertEquals(main.getString(R.string.common_matter), ShadowToast.getTextOfLatestToast());
        assertEquals("14小时24分钟", estimate(page));
        // The choice is stored as the decimal string of the radio button's resource id.
        assertEquals(String.valueOf(R.id.common_matter_radiobutton),
                PreferenceManager.getDefaultSharedPreferences(main).getString("matter_share", null));

        // A second MainActivity is built without a new battery broadcast and must show the saved
        // mode and the same estimate.
        View next = Pages.page(Pages.main(), PatternFragment.class);
        assertTrue(checked(next, R.id.common_matter_radiobutton));
        assertFalse(checked(next, R.id.init_matter_radiobutton));
        assertEquals("14小时24分钟", estimate(next));
    }
}
