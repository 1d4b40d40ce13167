package com.jd.ad.sdk.adapter;

import static org.junit.Assert.assertEquals;

import com.jd.ad.sdk.JdSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import evvitra.example.Ex;
import evvitra.example.HostActivity;
import evvitra.example.jobs.JdJob;

/** Placements whose source is 2 run on the tt (com.bytedance) SDK through TTSplash, TTInterstitial and TTFeed. */
@RunWith(RobolectricTestRunner.class)
public class TTAdaptersTest {
    private static final List<String> SHOWN_TAPPED_CLOSED = Arrays.asList("onAdLoadSuccess", "onAdRenderSuccess",
            "onAdExposure", "onAdClicked", "onAdDismissed");

    @Test
    public void ttSplashShowsAndIsSkipped() throws Exception {
        JdJob.splash(JdSetup.start(true), "tt-splash");
        Ex.idle(300);
        assertEquals(SHOWN_TAPPED_CLOSED, Ex.names());
    }

    @Test
    public void ttInterstitialShowsAndCloses() throws Exception {
        JdJob.interstitial(JdSetup.start(true), "tt-interstitial");
        Ex.idle(300);
        assertEquals(SHOWN_TAPPED_CLOSED, Ex.names());
    }

    @Test
    public void ttFeedClosedThroughItsDislikeIsDismissed() throws Exception {
        HostActivity host = JdSetup.start(true);
        JdJob.feed(host, "tt-feed");
        Ex.idle(300);
        assertEquals(SHOWN_TAPPED_CLOSED, Ex.names());
    }
}
