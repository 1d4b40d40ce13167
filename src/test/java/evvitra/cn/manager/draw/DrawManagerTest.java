package evvitra.cn.manager.draw;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import evvitra.example.Ex;
import evvitra.example.JobCheck;

@RunWith(RobolectricTestRunner.class)
public class DrawManagerTest {

    /** From the scene: the first network fails, the mammut entry's sub-list is walked (a failure, then the ad). */
    @Test
    public void sceneFailsOverThroughTheSubList() throws Exception {
        JobCheck.run("draw scene lobby");
        JobCheck.inOrder("onDrawExpressAdLoad", "onDrawShowSuccess", "onDrawClicked");
        JobCheck.tracked("lobby-draw", "{csj=[req], mammut=[clk, imp, req, resp]}");
        JobCheck.tracked("lobby-draw-more", "{ks=[clk, imp, req, resp]}");
    }

    /** Every network of the scene fails: each hands on to the next, the last failure reaches the host. */
    @Test
    public void lastFailureReachesTheHost() throws Exception {
        JobCheck.run("draw scene fail");
        assertEquals("[onDrawRequestFailed(K_0, 40001, slot id is empty)]", Ex.calls.toString());
        JobCheck.tracked("fail-draw", "{csj=[req], ks=[req]}");
    }
}
