package com.jd.ad.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.ad.storage.AdConfigProvider;
import app.ad.storage.AdPreferences;
import standin.server.AdServer;

@RunWith(RobolectricTestRunner.class)
public class JadYunSdkTest {

    @Test
    public void initKeepsTheAppIdAndAsksForTheConfig() throws Exception {
        JdSetup.start(false);
        assertEquals("jd-demo-app", AdPreferences.getInstance().get("AppId", String.class));
        List<AdServer.Request> requests = AdServer.received("/jd/ansdk/v1/initData");
        assertEquals(1, requests.size());
        assertTrue(requests.get(0).text().contains("\"aId\":\"jd-demo-app\""));
        // the answer is sealed under key material this build doesn't have: the default config stays
        assertFalse(AdConfigProvider.loadCachedConfig());
        assertEquals("jd-demo-app", AdConfigProvider.getConfig().getSources().get(0).getAppId());
    }
}
