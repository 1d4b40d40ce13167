package cn.evvitra.evvitra_jd;

import static org.junit.Assert.assertEquals;

import com.jd.ad.sdk.JdSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import evvitra.example.Ads;
import evvitra.example.Ex;
import evvitra.example.HostActivity;
import evvitra.example.jobs.JdRouteJob;
import standin.server.AdServer;

/** The com.jd.ad.sdk ads through the managers ("jd"/"191"), on waterfalls of evvitra.json. */
@RunWith(RobolectricTestRunner.class)
public class EvvitraJDViewUtilsTest {

    @Test
    public void splashWaterfallPassesANoBidEntryShowsTheNextAndMovesOnWhenClosed() throws Exception {
        HostActivity host = start();
        JdRouteJob.splash(host, "1902");
        assertEquals(Arrays.asList("onSplashRequestSuccess(JD_jd-splash, 0, 0)", "onSplashShowSuccess(JD_jd-splash)",
                "onSplashClicked(JD_jd-splash)", "onSplashClosed(JD_jd-splash)"), Ex.calls);
        assertEquals(2, AdServer.received("/jd/adx/sdk").size());
        assertEquals(1, AdServer.received("/evvitra/track/clk").size());
    }

    @Test
    public void bannerShowsOpensItsPageAndCloses() throws Exception {
        JdRouteJob.banner(start(), "1900");
        assertEquals(Arrays.asList("onBannerRequestSuccess", "onBannerShowSuccess", "onBannerClicked", "onBannerClose"),
                Ex.names());
    }

    @Test
    public void interstitialShowsAndATapOpensItsPageAndCloses() throws Exception {
        JdRouteJob.interstitial(start(), "1901");
        assertEquals(Arrays.asList("onSpotRequestSuccess", "onSpotShowSuccess", "onSpotClicked", "onSpotClosed"),
                Ex.names());
    }

    private static HostActivity start() throws Exception {
        HostActivity host = JdSetup.start(true);
        Ads.init(host);
        return host;
    }
}
