package evvitra.cn.hy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import evvitra.example.jobs.AdRun;

@RunWith(RobolectricTestRunner.class)
public class EvvitraHyTest {

    @Test
    public void bannerAndSplashShowAreClickedAndClose() {
        AdRun.check("hy", 62, "banner", "onBannerRequestSuccess", "onBannerShowSuccess", "onBannerClicked", "onBannerClose");
        AdRun.check("hy", 62, "splash", "onSplashRequestSuccess", "onSplashShowSuccess", "onSplashClicked", "onSplashClosed");
    }

    @Test
    public void videoPlaysThroughAndRewards() {
        AdRun.check("hy", 62, "video", "onRewardVideoCached", "onRewardVideoPlayStart", "onRewardVideoClicked",
                "onRewardVideoFinish", "onRewardVideoVerify", "onRewardVideoClosed");
    }
}
