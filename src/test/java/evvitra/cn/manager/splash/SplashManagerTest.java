package evvitra.cn.manager.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import evvitra.example.Ex;
import evvitra.example.HostActivity;
import evvitra.example.JobCheck;

@RunWith(RobolectricTestRunner.class)
public class SplashManagerTest {

    /** From the scene: the first network fails, the mammut entry's sub-list is walked (a failure, then the ad). The one manager loads again. */
    @Test
    public void sceneFailsOverThroughTheSubList() throws Exception {
        // the one SplashManager loads twice
        for (int load = 0; load < 2; load++) {
            JobCheck.run("splash scene lobby");
            JobCheck.inOrder("onSplashShowSuccess", "onSplashClicked", "onSplashClosed");
            JobCheck.tracked("lobby-splash", "{gdt=[req], mammut=[clk, imp, req, resp]}");
            JobCheck.tracked("lobby-splash-more", "{ks=[req], sigmob=[clk, imp, req, resp]}");
        }
    }

    /** Every network of the slot fails: each hands on to the next, the last failure reaches the host, which moves on to its target. */
    @Test
    public void lastFailureReachesTheHost() throws Exception {
        JobCheck.run("splash fail-splash");
        assertEquals("[onSplashRequestFailed(K_0, 40001, slot id is empty)]", Ex.calls.toString());
        JobCheck.tracked("fail-splash", "{baidu=[req], csj=[req], gdt=[req], ks=[req]}");
        assertTrue(Ex.launchStarted() instanceof HostActivity);
    }
}
