package evvitra.cn.manager.video;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import evvitra.example.Ex;
import evvitra.example.JobCheck;

@RunWith(RobolectricTestRunner.class)
public class VideoManagerTest {

    /** From the scene: the first network fails, the mammut entry's sub-list is walked (a failure, then the ad). The one manager loads again. */
    @Test
    public void sceneFailsOverThroughTheSubList() throws Exception {
        // the one VideoManager loads twice
        for (int load = 0; load < 2; load++) {
            JobCheck.run("video scene lobby");
            JobCheck.inOrder("onRewardVideoCached", "onRewardVideoPlayStart", "onRewardVideoVerify", "onRewardVideoClosed");
            JobCheck.tracked("lobby-video", "{baidu=[req], mammut=[clk, imp, req, resp]}");
            JobCheck.tracked("lobby-video-more", "{173=[req], oneway=[clk, imp, req, resp]}");
        }
    }

    /** Every network of the slot fails: each hands on to the next, the last failure reaches the host. */
    @Test
    public void lastFailureReachesTheHost() throws Exception {
        JobCheck.run("video fail-video");
        assertEquals("[onRewardVideoRequestFailed(TC_, 0, 激励视频展示失败)]", Ex.calls.toString());
        JobCheck.tracked("fail-video", "{173=[req], baidu=[req], csj=[req], gdt=[req], ks=[req]}");
    }
}
