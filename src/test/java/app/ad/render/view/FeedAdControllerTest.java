package app.ad.render.view;

import static org.junit.Assert.assertEquals;

import com.jd.ad.sdk.JdSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import evvitra.example.Ex;
import evvitra.example.HostActivity;
import evvitra.example.jobs.JdJob;
import standin.server.AdServer;

@RunWith(RobolectricTestRunner.class)
public class FeedAdControllerTest {

    @Test
    public void feedTemplateShowsOpensItsPageAndCloses() throws Exception {
        HostActivity host = JdSetup.start(true);
        JdJob.feed(host, "jd-feed");
        assertEquals(Arrays.asList("onAdLoadSuccess", "onAdRenderSuccess", "onAdExposure", "onAdClicked", "onAdDismissed"),
                Ex.names());
        assertEquals(1, AdServer.received("/jd/track/click").size());
    }
}
