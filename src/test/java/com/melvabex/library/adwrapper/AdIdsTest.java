/*
 * Checks that AdIds fills its ad ids from the gap answer in the stub data folder and ignores a
 * later answer. clearIds() empties the static ids before each test. prepareIds and
 * prepareCatergoryId are both called on the same answer before any getter is read.
 */
package com.melvabex.library.adwrapper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AdIdsTest {

    @Before
    public void clearIds() {
        // The ids are static and kept once set, so they are cleared before each test; otherwise an
        // earlier fill would block this one.
        AdIds.setBaiduAid(null);
        AdIds.setGdtAid(null);
        AdIds.setBaiduCpuCids(new ArrayList<String>());
    }

    @Test
    public void idsAreTakenOnceFromTheGapAnswer() throws Exception {
        // stub.data names the folder of canned JSON files, and product/gap.json is read from it as
        // UTF-8.
        JSONObject gap = new JSONObject(new String(Files.readAllBytes(
                Paths.get(System.getProperty("stub.data"), "product", "gap.json")), "UTF-8"));
        AdIds.prepareIds(gap);
        AdIds.prepareCatergoryId(gap);
        assertEquals("YOUR_GDT_APP_ID", AdIds.getGdtAid());
        assertEquals("YOUR_GDT_NATIVE_POS_ID", AdIds.getGdtPidNative());
        assertEquals("YOUR_BAIDU_APP_ID", AdIds.getBaiduAid());
        assertEquals("YOUR_BAIDU_NATIVE_POS_ID", AdIds.getBaiduPidNative());
        assertEquals("YOUR_BAIDU_BANNER_POS_ID", AdIds.getBaiduPidBanner());
        assertEquals("YOUR_BAIDU_CPU_SID", AdIds.getBaiduCpuSid());
        assertEquals(Collections.singletonList("1022"), AdIds.getBaiduCpuCids());
        assertEquals("gdt", AdIds.getSource());
        assertEquals("1", AdIds.getLockCid());

        // A second answer with other g_a and b_c_1 values must leave the GDT app id and the CPU
        // category list as first set.
        AdIds.prepareIds(new JSONObject("{\"ids\":{\"g_a\":\"other\",\"b_c_1\":[\"7\"]}}"));
        assertEquals("YOUR_GDT_APP_ID", AdIds.getGdtAid());
        assertEquals(Collections.singletonList("1022"), AdIds.getBaiduCpuCids());
    }
}
