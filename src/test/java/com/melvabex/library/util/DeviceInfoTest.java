/*
 * Checks the battery and CPU figures DeviceInfo reports. The level follows the latest sticky
 * battery broadcast, and the plug key is gone once unplugged. The processor count must match the
 * host's /proc/cpuinfo.
 */
package com.melvabex.library.util;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    @Test
    public void batteryFiguresFollowThePlug() {
        Application app = RuntimeEnvironment.getApplication();
        // A sticky broadcast stays for later receivers, and the second one replaces this one.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC).putExtra(BatteryManager.EXTRA_LEVEL, 80));
        assertEquals(80, DeviceInfo.getDeviceInfo(app).optInt("level"));
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_PLUGGED, 0).putExtra(BatteryManager.EXTRA_LEVEL, 79));
        // Plugged 0 means no power source, so no plug entry is expected.
        assertFalse(DeviceInfo.getDeviceInfo(app).has("plug"));
    }

    @Test
    public void cpuCountIsTheNumberOfProcessors() throws Exception {
        // Counts the processor lines of the machine running the test, so it needs a /proc/cpuinfo,
        // as on Linux.
        long cores = Files.readAllLines(Paths.get("/proc/cpuinfo")).stream().filter(l -> l.startsWith("processor")).count();
        assertEquals(String.valueOf(cores), DeviceInfo.getCpuInfo().getString("processorcnt"));
    }
}
