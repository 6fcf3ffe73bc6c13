/*
 * Checks shortcut setup from the stub servers' shortcut answer, and how ShortcutActivity starts.
 * prepareShortcuts is expected to broadcast one install intent per shortcut, and nothing on a
 * second run with the same answer. installs() picks those intents out of every broadcast the app
 * has sent. ShortcutActivity must close without cid and sid, and otherwise finish waiting for its
 * page's URL.
 */
package com.melvabex.library.util;

import android.app.Application;
import android.content.Intent;

import com.melvabex.batterysaver.Harness;
import com.melvabex.library.RequestUtils;
import com.melvabex.library.ShortcutActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShortcutsUtilsTest {

    @Test
    public void installsEachShortcutOnce() throws Exception {
        Harness.startServers();
        Application app = RuntimeEnvironment.getApplication();
        JSONObject answer = RequestUtils.requestShortcuts(app);
        // Two install broadcasts are expected. The first carries the name and an icon, and the
        // second a target intent for ShortcutActivity with cid 2 and sid s2.
        ShortcutsUtils.prepareShortcuts(app, answer);
        List<Intent> installs = installs(app);
        assertEquals(2, installs.size());
        assertEquals("省电头条", installs.get(0).getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        assertNotNull(installs.get(0).getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON));
        Intent target = installs.get(1).getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(ShortcutActivity.class.getName(), target.getComponent().getClassName());
        assertEquals("2", target.getStringExtra("cid"));
        assertEquals("s2", target.getStringExtra("sid"));

        // The shadow keeps every broadcast sent, so a count still at 2 means the second run
        // installed nothing.
        ShortcutsUtils.prepareShortcuts(app, answer);
        assertEquals(2, installs(app).size());
    }

    @Test
    public void shortcutActivityWithoutCidAndSidClosesElseEndsItsWait() throws Exception {
        // Without cid and sid, the activity finishes during create.
        assertTrue(Robolectric.buildActivity(ShortcutActivity.class).create().get().isFinishing());

        // no content service answers: the wait for the page's URL ends
        Intent shortcut = new Intent(RuntimeEnvironment.getApplication(), ShortcutActivity.class).putExtra("cid", "2").putExtra("sid", "s2");
        final ShortcutActivity activity = Robolectric.buildActivity(ShortcutActivity.class, shortcut).setup().get();
        // After the pump no loader may still run; one still running would mean the wait never
        // ended.
        Harness.pump(20000);
        Harness.until(() -> !activity.getSupportLoaderManager().hasRunningLoaders());
    }

    private static List<Intent> installs(Application app) {
        List<Intent> installs = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            // The launcher's install-shortcut action; other broadcasts are skipped.
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(intent.getAction())) {
                installs.add(intent);
            }
        }
        return installs;
    }
}
