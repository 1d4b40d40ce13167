package evvitra.cn.inm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import evvitra.example.jobs.AdRun;

@RunWith(RobolectricTestRunner.class)
public class EvvitraIMBTest {

    @Test
    public void splashBannerSpotAndBothNativesShowAndAreClicked() {
        AdRun.check("inmobi", 63, "splash", "onSplashRequestSuccess", "onSplashShowSuccess", "onSplashClicked", "onSplashClosed");
        AdRun.check("inmobi", 63, "banner", "onBannerRequestSuccess", "onBannerShowSuccess", "onBannerClicked", "onBannerClose");
        AdRun.check("inmobi", 63, "spot", "onSpotRequestSuccess", "onSpotShowSuccess", "onSpotClicked", "onSpotClosed");
        AdRun.check("inmobi", 63, "native", "onNativeRequestSuccess", "onNativeShowSuccess", "onNativeExposure", "onNativeClicked");
        AdRun.check("inmobi", 63, "selfrender", "onNativeRequestSuccess", "onNativeShowSuccess", "onNativeExposure", "onNativeClicked");
    }

    @Test
    public void videoPlaysAndCloses() {
        AdRun.check("inmobi", 63, "video", "onRewardVideoCached", "onRewardVideoPlayStart", "onRewardVideoClicked", "onRewardVideoClosed");
    }
}
