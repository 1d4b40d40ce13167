package cn.evvitra.tc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import evvitra.example.jobs.AdRun;

@RunWith(RobolectricTestRunner.class)
public class EvvitraTcTest {

    @Test
    public void splashBannerAndSpotShowAreClickedAndClose() {
        AdRun.check("tc", 64, "splash", "onSplashRequestSuccess", "onSplashShowSuccess", "onSplashClicked", "onSplashClosed");
        AdRun.check("tc", 64, "banner", "onBannerRequestSuccess", "onBannerShowSuccess", "onBannerClicked", "onBannerClose");
        AdRun.check("tc", 64, "spot", "onSpotRequestSuccess", "onSpotShowSuccess", "onSpotClicked", "onSpotClosed");
    }

    @Test
    public void videoPlaysThroughAndRewards() {
        AdRun.check("tc", 64, "video", "onRewardVideoCached", "onRewardVideoPlayStart", "onRewardVideoClicked",
                "onRewardVideoVerify", "onRewardVideoFinish", "onRewardVideoClosed");
    }
}
