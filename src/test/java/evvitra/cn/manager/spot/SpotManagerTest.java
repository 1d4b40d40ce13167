package evvitra.cn.manager.spot;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import evvitra.example.Ex;
import evvitra.example.JobCheck;

@RunWith(RobolectricTestRunner.class)
public class SpotManagerTest {

    /** From the scene: the first network fails, the mammut entry's sub-list is walked (a failure, then the ad). */
    @Test
    public void sceneFailsOverThroughTheSubList() throws Exception {
        JobCheck.run("interstitial scene lobby");
        JobCheck.inOrder("onSpotShowSuccess", "onSpotClicked", "onSpotClosed");
        JobCheck.tracked("lobby-spot", "{csj=[req], mammut=[clk, imp, req, resp]}");
        JobCheck.tracked("lobby-spot-more", "{173=[clk, imp, req, resp], gdt=[req]}");
    }

    /** Every network of the slot fails: each hands on to the next, the last failure reaches the host. */
    @Test
    public void lastFailureReachesTheHost() throws Exception {
        JobCheck.run("interstitial fail-spot");
        assertEquals("[onSpotRequestFailed(G_, 4001, slot id is empty)]", Ex.calls.toString());
        JobCheck.tracked("fail-spot", "{csj=[req], gdt=[req]}");
    }
}
