package evvitra.cn.bird;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import evvitra.example.Ex;
import evvitra.example.jobs.BirdJob;
import standin.server.AdServer;

@RunWith(RobolectricTestRunner.class)
public class EvvitraBirdVideoViewUtilsTest {

    @Test
    public void rewardVideoLoadsPlaysRewardsAndCloses() throws Exception {
        Ex.start();
        new BirdJob().run(Ex.host(), new String[]{"video"});
        assertEquals("[onRewardVideoCached(bi_9008), onRewardVideoPlayStart(bi_9008), onRewardVideoClicked(bi_9008),"
                + " onRewardVideoVerify(bi_9008), onRewardVideoFinish(bi_9008), onRewardVideoClosed(bi_9008)]", Ex.calls.toString());
        assertEquals("user123", AdServer.received("/welnonia/ads").get(0).param("user"));
        assertEquals(1, AdServer.received("/welnonia/track").stream().filter(r -> r.param("event").equals("show")).count());
    }
}
