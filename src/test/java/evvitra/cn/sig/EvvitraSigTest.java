package evvitra.cn.sig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import evvitra.example.jobs.AdRun;

@RunWith(RobolectricTestRunner.class)
public class EvvitraSigTest {

    @Test
    public void splashShowsIsClickedAndClosesAtItsEnd() {
        AdRun.check("sigmob", 61, "splash", "onSplashRequestSuccess", "onSplashShowSuccess", "onSplashClicked", "onSplashClosed");
    }

    @Test
    public void videoPlaysThroughAndRewards() {
        AdRun.check("sigmob", 61, "video", "onRewardVideoCached", "onRewardVideoPlayStart", "onRewardVideoClicked",
                "onRewardVideoFinish", "onRewardVideoVerify", "onRewardVideoClosed");
    }
}
