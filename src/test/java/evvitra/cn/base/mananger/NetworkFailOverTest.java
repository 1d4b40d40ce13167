package evvitra.cn.base.mananger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import evvitra.example.JobCheck;

/** A network whose load fails (empty slot or app id) hands the ad to the next entry of the waterfall. */
@RunWith(RobolectricTestRunner.class)
public class NetworkFailOverTest {

    @Test
    public void failedLoadGoesToTheNextNetwork() throws Exception {
        JobCheck.run("sig splash failover");
        JobCheck.inOrder("onSplashShowSuccess", "onSplashClosed");
        JobCheck.tracked("6192", "{oneway=[clk, imp, req, resp], sigmob=[req]}");
        JobCheck.run("hy banner failover");
        JobCheck.inOrder("onBannerShowSuccess", "onBannerClose");
        JobCheck.tracked("6290", "{153=[req], inmobi=[clk, imp, req, resp]}");
        JobCheck.run("inmobi interstitial failover");
        JobCheck.inOrder("onSpotShowSuccess", "onSpotClosed");
        JobCheck.tracked("6391", "{173=[clk, imp, req, resp], inmobi=[req]}");
        JobCheck.run("tc video failover");
        JobCheck.inOrder("onRewardVideoCached", "onRewardVideoClosed");
        JobCheck.tracked("6495", "{173=[req], sigmob=[clk, imp, req, resp]}");
        JobCheck.run("oneway video failover");
        JobCheck.inOrder("onRewardVideoCached", "onRewardVideoClosed");
        JobCheck.tracked("6595", "{inmobi=[clk, imp, req, resp], oneway=[req]}");
    }
}
