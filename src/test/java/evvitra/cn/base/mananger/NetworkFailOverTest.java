package evvitra.cn.base.mananger;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import evvitra.example.jobs.AdRun;

/** A network whose load fails (empty slot or app id) hands the ad to the next entry of the waterfall. */
@RunWith(RobolectricTestRunner.class)
public class NetworkFailOverTest {

    @Test
    public void failedLoadGoesToTheNextNetwork() {
        String tagid = AdRun.check("oneway", 61, "splash failover", "onSplashShowSuccess", "onSplashClosed");
        assertEquals(Collections.singleton("req"), AdRun.trackers(tagid, "sigmob"));
        tagid = AdRun.check("inmobi", 62, "banner failover", "onBannerShowSuccess", "onBannerClose");
        assertEquals(Collections.singleton("req"), AdRun.trackers(tagid, "hy"));
        tagid = AdRun.check("tc", 63, "spot failover", "onSpotShowSuccess", "onSpotClosed");
        assertEquals(Collections.singleton("req"), AdRun.trackers(tagid, "inmobi"));
        tagid = AdRun.check("sigmob", 64, "video failover", "onRewardVideoCached", "onRewardVideoClosed");
        assertEquals(Collections.singleton("req"), AdRun.trackers(tagid, "tc"));
        tagid = AdRun.check("inmobi", 65, "video failover", "onRewardVideoCached", "onRewardVideoClosed");
        assertEquals(Collections.singleton("req"), AdRun.trackers(tagid, "oneway"));
    }
}
