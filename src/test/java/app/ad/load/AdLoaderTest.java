package app.ad.load;

import static org.junit.Assert.assertEquals;

import com.jd.ad.sdk.JdSetup;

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
}
