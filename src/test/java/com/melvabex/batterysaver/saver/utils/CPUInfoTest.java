/*
 * Checks that a core rebuilt from a Parcel reads its current frequency from the folder it was
 * given, and that it goes offline with a zero frequency once the frequency file is removed.
 */
package com.melvabex.batterysaver.saver.utils;

import android.os.Parcel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CPUInfoTest {

    @Rule
    public TemporaryFolder sysfs = new TemporaryFolder();

    @Test
    public void coreGoesOfflineWhenItsFrequencyFilesGo() throws Exception {
        // a parcelled core whose cpufreq folder is sysfs
        Parcel parcel = Parcel.obtain();
        // The layout must match what CPUInfo.CREATOR reads: seven ints, then the folder path.
        for (int i = 0; i < 7; i++) {
            parcel.writeInt(0);
        }
        parcel.writeString(sysfs.getRoot().getPath());
        // Rewinds so the creator reads from the first int written.
        parcel.setDataPosition(0);
        CPUInfo cpu = CPUInfo.CREATOR.createFromParcel(parcel);
        File cur = new File(sysfs.getRoot(), "scaling_cur_freq");
        try (FileWriter writer = new FileWriter(cur)) {
            // The value ends with a newline, and getCurrentFreq must still give 1804800.
            writer.write("1804800\n");
        }
        cpu.updateCPUInfo();
        assertTrue(cpu.isOnline());
        assertEquals(1804800, cpu.getCurrentFreq());
        assertTrue(cur.delete());
        cpu.updateCPUInfo();
        assertFalse(cpu.isOnline());
        assertEquals(0, cpu.getCurrentFreq());
    }
}
