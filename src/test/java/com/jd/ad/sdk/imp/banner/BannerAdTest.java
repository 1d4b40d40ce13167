package com.jd.ad.sdk.imp.banner;

import static org.junit.Assert.assertEquals;

import com.jd.ad.sdk.JdSetup;
import com.jd.ad.sdk.R;
import com.jd.ad.sdk.adapter.banner.view.JadBannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import evvitra.example.Ex;
import evvitra.example.HostActivity;
import evvitra.example.jobs.JdJob;
import standin.server.AdServer;

@RunWith(RobolectricTestRunner.class)
public class BannerAdTest {

    @Test
    public void bannerCarouselShowsItsItemOpensItsPageAndCloses() throws Exception {
        HostActivity host = JdSetup.start(true);
        JdJob.banner(host, "jd-banner");
        assertEquals(Arrays.asList("onAdLoadSuccess", "onAdRenderSuccess", "onAdExposure", "onAdClicked", "onAdDismissed"),
                Ex.names());
        JadBannerView carousel = host.adContainer.findViewById(R.id.xbanner);
        assertEquals(1, JadBannerView.getViewPager(carousel).getAdapter().getCount());
        assertEquals(1, AdServer.received("/jd/track/show").size());
        assertEquals(1, AdServer.received("/jd/track/click").size());
    }
}
