package cn.evvitra.evvitra_oneway;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import evvitra.cn.inter.video.EvvitraRewardViewListener;
import evvitra.cn.inter.vlionnative.EvvitraNativeViewListener;
import evvitra.cn.manager.video.VideoManager;
import evvitra.example.Ads;
import evvitra.example.Ex;
import evvitra.example.JobCheck;

@RunWith(RobolectricTestRunner.class)
public class EvvitraOneWayTest {

    /** Splash, interstitial and video of the oneway job through their managers: the network's ad, which is used and tracked. */
    @Test
    public void eachKindShowsIsUsedAndTracked() throws Exception {
        JobCheck.eachKind("oneway", "splash, interstitial, video", "oneway", false);
        // the last kind run, the video, played to its end and rewarded the user
        assertTrue(Ex.calls.toString(), Ex.called("onRewardVideoFinish") && Ex.called("onRewardVideoVerify"));
    }

    /** NativeManager's route reaches the adapter's native, which loads the feed and only logs it. */
    @Test
    public void nativeLoadsTheFeed() {
        Ex.start();
        Ads.init(Ex.host());
        Ads.natives(Ex.host(), "6503", Ex.print(EvvitraNativeViewListener.class), null);
        assertTrue(Ex.await(() -> ShadowLog.getLogsForTag(EvvitraOneWayViewUtils.class.getName()).toString().contains("feed onAdLoad"), 3000));
    }

    /** A video closed before its end is finished but not rewarded. */
    @Test
    public void videoClosedEarlyGivesNoReward() {
        Ex.start();
        Ads.init(Ex.host());
        VideoManager manager = Ads.video(Ex.host(), "6505", Ex.print(EvvitraRewardViewListener.class));
        assertTrue(Ex.awaitCall("onRewardVideoCached", 5000));
        manager.showVideo();
        assertTrue(Ads.shown(Ex.host(), "onRewardVideoPlayStart"));
        Ex.advance(1000);
        assertTrue(Ads.tap(Ex.host(), "close"));
        assertTrue(Ex.awaitCall("onRewardVideoClosed", 2000));
        assertFalse(Ex.calls.toString(), Ex.called("onRewardVideoVerify"));
    }
}
