/*
 * Checks that AdTaskConfig starts with nothing and, after save, returns the ad policy it was
 * given. The config is built from the inside out: an ad bean, a policy mapping key 2 to it, the
 * data bean, then the outer config.
 */
package com.melvabex.library.util;

import com.melvabex.library.adwrapper.AdConfingBean;
import com.melvabex.library.adwrapper.AdConfingBean.DataBean.AdPolicyBean;
import com.melvabex.library.adwrapper.AdTaskConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SerializableHelperTest {

    @Test
    public void adTaskConfigIsSavedToAFileAndReadBack() {
        // Both getters give null before anything is saved.
        assertNull(AdTaskConfig.getInfo());
        assertNull(AdTaskConfig.getAdPolicy());

        AdPolicyBean.AdBean ad = new AdPolicyBean.AdBean();
        ad.setPid("8020000000000001");
        ad.setInterval(30);
        ad.setIsShow(true);
        AdPolicyBean policy = new AdPolicyBean();
        policy.setAd(Collections.singletonMap(2, ad));
        AdConfingBean.DataBean data = new AdConfingBean.DataBean();
        data.setAdPolicy(policy);
        AdConfingBean config = new AdConfingBean();
        config.setData(data);
        AdTaskConfig.save(config);

        // The policy is read back by the same key 2, with pid, interval and show flag intact.
        AdPolicyBean.AdBean read = AdTaskConfig.getAdPolicy().get(2);
        assertEquals("8020000000000001", read.getPid());
        assertEquals(30, read.getInterval());
        assertTrue(read.isIsShow());
    }
}
