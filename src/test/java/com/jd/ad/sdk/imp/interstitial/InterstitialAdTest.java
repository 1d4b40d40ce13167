package com.jd.ad.sdk.imp.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.jd.ad.sdk.JdSetup;
import com.jd.ad.sdk.imp.JadListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import evvitra.example.Ex;
import evvitra.example.HostActivity;
import evvitra.example.jobs.JdJob;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTest {

    @Test
    public void interstitialDialogShowsAndATapOpensItsPageAndCloses() throws Exception {
        HostActivity host = JdSetup.start(true);
        JdJob.interstitial(host, "jd-interstitial");
        assertEquals(Arrays.asList("onAdLoadSuccess", "onAdRenderSuccess", "onAdExposure", "onAdClicked", "onAdDismissed"),
                Ex.names());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anImageThatFailsToLoadFailsTheRender() throws Exception {
        HostActivity host = JdSetup.start(true);
        new InterstitialAd(host, JdJob.params("jd-interstitial-broken", 360, 240, null), Ex.print(JadListener.class)).loadAd();
        Ex.awaitCall("onAdRenderFailed", 10000);
        Ex.idle(300);
        assertEquals(Arrays.asList("onAdLoadSuccess", "onAdRenderFailed"), Ex.names());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
