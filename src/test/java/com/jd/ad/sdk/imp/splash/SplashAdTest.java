package com.jd.ad.sdk.imp.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.jd.ad.sdk.JdSetup;
import com.jd.ad.sdk.R;
import com.jd.ad.sdk.imp.JadListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import evvitra.example.Ex;
import evvitra.example.HostActivity;
import evvitra.example.jobs.JdJob;
import standin.server.AdServer;

@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {

    @Test
    public void splashShowsInTheContainerCountsDownOpensItsPageAndSkips() throws Exception {
        HostActivity host = JdSetup.start(true);
        JdJob.splash(host, "jd-splash");
        assertEquals(Arrays.asList("onAdLoadSuccess", "onAdRenderSuccess", "onAdExposure", "onAdClicked", "onAdDismissed"),
                Ex.names());
        assertEquals(Ex.calls.get(1), "onAdRenderSuccess(" + host.adContainer + ")");
        assertEquals("跳过 2", ((TextView) host.adContainer.findViewById(R.id.jad_splash_skip_btn)).getText().toString());
        assertEquals(1, AdServer.received("/jd/track/show").size());
        assertEquals(1, AdServer.received("/jd/track/click").size());
    }

    @Test
    public void aFreshInstallShowsItsPlacementThroughTheDefaultConfig() throws Exception {
        HostActivity host = JdSetup.start(false);
        new SplashAd(host, JdJob.params("jd-splash", 360, 640, host.adContainer), Ex.print(JadListener.class)).loadAd();
        assertTrue(Ex.awaitCall("onAdExposure", 10000));
        assertTrue(AdServer.received("/jd/adx/sdk").get(0).text().contains("\"tagid\":\"jd-splash\""));
    }

    @Test
    public void noBidUnknownAndEmptyPlacementsFailTheLoad() throws Exception {
        HostActivity host = JdSetup.start(true);
        for (String placement : new String[]{"jd-splash-nofill", "no-such-placement", ""}) {
            new SplashAd(host, JdJob.params(placement, 360, 640, host.adContainer), Ex.print(JadListener.class)).loadAd();
            Ex.idle(1500);
        }
        assertEquals(Arrays.asList("onAdLoadFailed(load finish all fail)", "onAdLoadFailed(All No Fill)",
                "onAdLoadFailed(Load Invalid Request)"), Ex.calls);
    }

    @Test
    public void aSplashDestroyedBeforeItsResultTellsNothing() throws Exception {
        HostActivity host = JdSetup.start(true);
        SplashAd ad = new SplashAd(host, JdJob.params("jd-splash", 360, 640, host.adContainer), Ex.print(JadListener.class));
        ad.loadAd();
        ad.destroy();
        Ex.idle(2000);
        assertFalse(AdServer.received("/jd/adx/sdk").isEmpty());
        assertEquals(0, Ex.calls.size());
    }

    /** A load from a finished Activity fails once. */
    @Test
    public void aLoadFromAFinishedActivityFailsOnce() throws Exception {
        HostActivity host = JdSetup.start(true);
        host.finish();
        new SplashAd(host, JdJob.params("jd-splash", 360, 640, host.adContainer), Ex.print(JadListener.class)).loadAd();
        Ex.idle(500);
        assertEquals(Arrays.asList("onAdLoadFailed(Load Invalid Request)"), Ex.calls);
    }
}
