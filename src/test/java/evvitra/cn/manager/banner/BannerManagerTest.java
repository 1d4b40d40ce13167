package evvitra.cn.manager.banner;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import evvitra.example.Ex;
import evvitra.example.JobCheck;

@RunWith(RobolectricTestRunner.class)
public class BannerManagerTest {

    /** From the scene: the first network fails, the mammut entry's sub-list is walked (a failure, then the ad). */
    @Test
    public void sceneFailsOverThroughTheSubList() throws Exception {
        JobCheck.run("banner scene lobby");
        JobCheck.inOrder("onBannerShowSuccess", "onBannerClicked", "onBannerClose");
        JobCheck.tracked("lobby-banner", "{baidu=[req], mammut=[req]}");
        JobCheck.tracked("lobby-banner-more", "{153=[req], inmobi=[clk, imp, req, resp]}");
    }

    /** Every network of the slot fails: each hands on to the next, the last failure reaches the host. */
    @Test
    public void lastFailureReachesTheHost() throws Exception {
        JobCheck.run("banner fail-banner");
        assertEquals("[onBannerRequestFailed(H_, -1, slot id is empty)]", Ex.calls.toString());
        JobCheck.tracked("fail-banner", "{153=[req], baidu=[req]}");
    }
}
