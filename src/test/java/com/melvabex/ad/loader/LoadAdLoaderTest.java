/*
 * Checks how many ads LoadAdLoader returns and from which packages, against an ad config read from
 * the stub data directory. The loader runs on its own thread while the test thread keeps
 * Robolectric's main looper moving.
 */
package com.melvabex.ad.loader;

import android.content.Context;
import android.os.Bundle;

import com.melvabex.ad.utils.SharedPreferencesUtils;
import com.melvabex.batterysaver.Harness;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LoadAdLoaderTest {
    private Context context;

    @Before
    public void saveAdConfig() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Needs the stub.data system property to point at a directory holding ad_config.json;
        // without the property Paths.get gets null and throws.
        SharedPreferencesUtils.saveAdConfig(context, new String(Files.readAllBytes(
                Paths.get(System.getProperty("stub.data"), "ad_config.json")), "UTF-8"));
    }

    @Test
    public void nineAdsFromTheInventoryPaddedWithRepeats() throws Exception {
        // Without a count the loader returns nine ads drawn from only these four packages, so some
        // packages repeat.
        assertPackages(load(new Bundle()), 9, "com.example.cleaner", "com.example.browser", "com.example.calendar", "com.example.guard");
        Bundle two = new Bundle();
        two.putInt(LoadAdLoader.PARAMS_LOAD_AD_COUNT, 2);
        assertPackages(load(two), 2, "com.example.cleaner", "com.example.browser");
    }

    private void assertPackages(List<LoadAdLoader.AdWrapper> ads, int count, String... packages) {
        assertEquals(count, ads.size());
        Set<String> seen = new HashSet<>();
        for (LoadAdLoader.AdWrapper ad : ads) {
            seen.add(ad.getPkgName());
            // Every ad, repeated or not, carries the same placement id.
            assertEquals("8020000000000001", ad.getPlacementId());
        }
        assertEquals(new HashSet<>(Arrays.asList(packages)), seen);
    }

    private List<LoadAdLoader.AdWrapper> load(Bundle bundle) throws Exception {
        final LoadAdLoader loader = new LoadAdLoader(context, bundle);
        FutureTask<List<LoadAdLoader.AdWrapper>> task = new FutureTask<>(loader::loadInBackground);
        new Thread(task).start();
        // Pumps in 100 ms steps for at most 15 s of wall-clock time; get then waits one more
        // second and throws TimeoutException if the load is still running, while an exception
        // inside the load comes out as ExecutionException.
        for (long end = System.currentTimeMillis() + 15000; !task.isDone() && System.currentTimeMillis() < end; ) {
            Harness.pump(100);
        }
        return task.get(1, TimeUnit.SECONDS);
    }
}
