package cn.evvitra.tc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import evvitra.cn.inter.javabean.NativeFeedsData;
import evvitra.cn.inter.vlionnative.EvvitraNativeViewListener;
import evvitra.cn.manager.splash.SplashManager;
import evvitra.example.Ads;
import evvitra.example.Ex;
import evvitra.example.JobCheck;
import evvitra.example.jobs.TcJob;

@RunWith(RobolectricTestRunner.class)
public class EvvitraTcTest {

    /** Each ad kind of the tc job through its manager: the network's ad, which is used and tracked. */
    @Test
    public void eachKindShowsIsUsedAndTracked() throws Exception {
        JobCheck.eachKind("tc", TcJob.KINDS, "173", false);
        // the last kind run, the video, played to its end and rewarded the user
        assertTrue(Ex.calls.toString(), Ex.called("onRewardVideoFinish") && Ex.called("onRewardVideoVerify"));
    }

    /** A native's first tap is the ad's click, and its exposure reaches the host once, under the ad's id. */
    @Test
    public void nativeFirstTapClicksAndExposesOnce() {
        Ex.start();
        Ads.init(Ex.host());
        Ads.natives(Ex.host(), "6403", Ex.print(EvvitraNativeViewListener.class), null);
        assertTrue(Ex.awaitCall("onNativeRequestSuccess", 5000));
        NativeFeedsData data = (NativeFeedsData) Ex.args("onNativeRequestSuccess")[1];
        Ex.host().content.addView(data.getNativeView());
        data.onExposured();
        Ex.click(data.getNativeView());
        Ex.idle(100);
        assertEquals(Ex.calls.toString(), "[onNativeRequestSuccess, onNativeExposure, onNativeClicked]", Ex.names().toString());
        assertTrue(Ex.calls.toString(), Ex.calls.contains("onNativeExposure(TC_tc-native)"));
    }

    /** A splash's close reaches the host once: a later pause and resume of the screen doesn't repeat it. */
    @Test
    public void splashCloseIsDeliveredOnce() throws Exception {
        JobCheck.run("tc splash");
        SplashManager.getInstance().onPause();
        SplashManager.getInstance().onResume();
        Ex.idle(100);
        assertEquals(Ex.calls.toString(), 1, Ex.names().stream().filter("onSplashClosed"::equals).count());
    }
}
