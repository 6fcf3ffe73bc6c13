/*
 * Checks that installing an app whose ad is marked downloaded makes AdDownloadStatusHelper tell
 * its listeners to clear the status, with no completion or progress call. The listener records
 * each call as text, so the kind and order of all calls can be compared at once.
 */
package com.melvabex.ad.holder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AdDownloadStatusHelperTest {

    @Test
    public void installedAdIsNoLongerShownAsDownloaded() {
        final List<String> calls = new ArrayList<>();
        AdDownloadStatusHelper.AdDownloadStatusListener listener = new AdDownloadStatusHelper.AdDownloadStatusListener() {
            @Override
            public void onDownloadComplete(String adPkgName, String desc) {
                calls.add("complete " + adPkgName);
            }

            @Override
            public void onDownloading(int progress, String desc) {
                calls.add("downloading " + progress);
            }

            @Override
            public void onDownloadClear() {
                calls.add("clear");
            }

            @Override
            public void onReceiveReward(String desc) {
            }
        };
        AdDownloadStatusHelper.registerAdDownloadStatusListener(listener);
        AdDownloadStatusHelper.AdResourceInfo info = new AdDownloadStatusHelper.AdResourceInfo();
        info.adPkgName = "com.example.cleaner";
        info.status = AdDownloadStatusHelper.AD_DOWNLOADED;
        // Seeds the helper's shared list directly, so the package is already known as downloaded
        // when the install notice arrives.
        AdDownloadStatusHelper.adResourceInfos.add(info);

        AdDownloadStatusHelper.notifyInstallComplete("com.example.cleaner");

        // Exactly one clear call and nothing else.
        assertEquals("[clear]", calls.toString());
    }
}
