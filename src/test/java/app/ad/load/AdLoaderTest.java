package app.ad.load;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jd.ad.sdk.JdSetup;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.banner.BannerAd;
import com.jd.ad.sdk.imp.splash.SplashAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import evvitra.example.Ex;
import evvitra.example.HostActivity;
import evvitra.example.jobs.JdJob;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {

    @Test
    public void aTtServedLoadAfterAnOwnAdStillRenders() throws Exception {
        HostActivity host = JdSetup.start(true);
        JdJob.splash(host, "jd-splash");
        Ex.calls.clear();
        JdJob.splash(host, "tt-splash");
        Ex.idle(300);
        assertEquals(Arrays.asList("onAdLoadSuccess", "onAdRenderSuccess", "onAdExposure", "onAdClicked", "onAdDismissed"),
                Ex.names());
    }

    /** A splash and a banner loaded at once: the splash's success, whose placement the banner's load replaced, doesn't crash. */
    @Test
    public void aSplashAndABannerLoadedAtOnceDoNotCrashTheHost() throws Exception {
        HostActivity host = JdSetup.start(true);
        new SplashAd(host, JdJob.params("jd-splash", 360, 640, host.adContainer), Ex.print(JadListener.class)).loadAd();
        new BannerAd(host, JdJob.params("jd-banner", 360, 90, null), Ex.print(JadListener.class)).loadAd();
        Ex.idle(2000);
        assertTrue(Ex.called("onAdRenderSuccess"));
    }
}
