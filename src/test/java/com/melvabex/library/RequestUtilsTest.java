/*
 * Starts the local stub servers and checks that requestUpdate returns an upgradeInfo object with
 * the version code, description and download page those servers provide.
 */
package com.melvabex.library;

import com.melvabex.batterysaver.Harness;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RequestUtilsTest {

    @Test
    public void discoversTheApisAndFetchesTheRelease() throws Exception {
        Harness.startServers();
        JSONObject release = RequestUtils.requestUpdate(RuntimeEnvironment.getApplication()).getJSONObject("upgradeInfo");
        assertEquals(61, release.getInt("verCode"));
        assertEquals("新版本 1.1：耗电排行更准确，充电锁屏更省电。", release.getString("desc"));
        assertEquals("http://127.0.0.1:8080/files/release.html", release.getString("url"));
    }
}
