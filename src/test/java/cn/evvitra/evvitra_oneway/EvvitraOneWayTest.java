package cn.evvitra.evvitra_oneway;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import evvitra.example.jobs.AdRun;

@RunWith(RobolectricTestRunner.class)
public class EvvitraOneWayTest {

    @Test
    public void splashAndSpotShowAreClickedAndClose() {
        AdRun.check("oneway", 65, "splash", "onSplashRequestSuccess", "onSplashShowSuccess", "onSplashClicked", "onSplashClosed");
        AdRun.check("oneway", 65, "spot", "onSpotRequestSuccess", "onSpotShowSuccess", "onSpotClicked", "onSpotClosed");
    }

    @Test
    public void videoPlaysThroughAndRewards() {
        AdRun.check("oneway", 65, "video", "onRewardVideoCached", "onRewardVideoPlayStart", "onRewardVideoClicked",
                "onRewardVideoFinish", "onRewardVideoVerify", "onRewardVideoClosed");
    }
}
