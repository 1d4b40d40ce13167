package evvitra.cn.bird;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;

import evvitra.cn.inter.video.EvvitraRewardViewListener;
import evvitra.cn.manager.video.VideoManager;
import evvitra.example.Ads;
import evvitra.example.Ex;
import evvitra.example.jobs.BirdJob;
import standin.server.AdServer;

@RunWith(RobolectricTestRunner.class)
public class EvvitraBirdVideoViewUtilsTest {

    @Test
    public void rewardVideoLoadsPlaysRewardsAndCloses() throws Exception {
        Ex.start();
        new BirdJob().run(Ex.host(), new String[]{"video"});
        assertEquals("[onRewardVideoCached(bi_9008), onRewardVideoPlayStart(bi_9008), onRewardVideoClicked(bi_9008),"
                + " onRewardVideoVerify(bi_9008), onRewardVideoFinish(bi_9008), onRewardVideoClosed(bi_9008)]", Ex.calls.toString());
        assertEquals("user123", AdServer.received("/welnonia/ads").get(0).param("user"));
        assertEquals(1, AdServer.received("/welnonia/track").stream().filter(r -> r.param("event").equals("show")).count());
    }

    /** A host that plays the ad from its cached callback plays this ad: a tap on it reaches this load's listener. */
    @Test
    public void anAdShownFromItsCachedCallbackPlays() throws Exception {
        Ex.start();
        Ads.init(Ex.host());
        final EvvitraRewardViewListener printer = Ex.print(EvvitraRewardViewListener.class);
        final boolean[] clicked = new boolean[1];
        Ads.video(Ex.host(), "1717", (EvvitraRewardViewListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{EvvitraRewardViewListener.class}, (proxy, method, args) -> {
                    clicked[0] |= method.getName().equals("onRewardVideoClicked");
                    if (method.getName().equals("onRewardVideoCached")) {
                        VideoManager.getInstance().showVideo();
                    }
                    return method.invoke(printer, args);
                }));
        assertTrue(Ex.awaitCall("onRewardVideoPlayStart", 5000));
        Ex.idle(200);
        Ex.click(Ex.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Welnonia"));
        assertTrue(clicked[0]);
    }
}
