package evvitra.cn.bird;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import evvitra.example.Ex;
import evvitra.example.jobs.BirdJob;
import standin.server.AdServer;

/** The bird SDK's ads through EvvitraBirdViewUtils as the managers call it (the example's bird jobs). */
@RunWith(RobolectricTestRunner.class)
public class EvvitraBirdViewUtilsTest {

    @Before
    public void start() {
        Ex.start();
    }

    private static void bird(String kind) throws Exception {
        new BirdJob().run(Ex.host(), new String[]{kind});
        Ex.idle(300);
    }

    /** The welnonia trackers that came, as "event ad". */
    private static List<String> trackers() {
        List<String> events = new ArrayList<>();
        for (AdServer.Request request : AdServer.received("/welnonia/track")) {
            events.add(request.param("event") + " " + request.param("ad"));
        }
        return events;
    }

    @Test
    public void splashShowsIsClickedAndSkipped() throws Exception {
        bird("splash");
        assertEquals("[onSplashRequestSuccess(bi_9001, -1, -1), onSplashShowSuccess(bi_9001), onSplashClicked(bi_9001),"
                + " onSplashClosed(bi_skip_9001)]", Ex.calls.toString());
        assertTrue(trackers().containsAll(List.of("show w-splash", "click w-splash")));
        AdServer.Request adRequest = AdServer.received("/welnonia/ads").get(0);
        assertEquals("3", adRequest.param("type"));
        assertEquals("evvitra.cn.manager", adRequest.param("_app_pkg"));
        assertTrue(AdServer.received("/welnonia/track").get(0).param("time").matches("\\d+"));
        assertEquals(1, AdServer.received("/evvitra/track/imp").size());
    }

    @Test
    public void bannerAsksItsSizeAndLeavesOnDislike() throws Exception {
        bird("banner");
        assertEquals("640.0x100.0", AdServer.received("/welnonia/ads").get(0).param("express"));
        assertEquals("[onBannerRequestSuccess(bi_9002, -1, -1), onBannerShowSuccess(bi_9002), onBannerClicked(bi_9002)]",
                Ex.calls.toString());
        assertEquals(0, Ex.host().adContainer.getChildCount());
        assertTrue(trackers().containsAll(List.of("show w-banner", "click w-banner")));
    }

    @Test
    public void interstitialShowsInADialogUntilClosed() throws Exception {
        bird("spot");
        assertEquals("[onSpotRequestSuccess(bi_9003, -1, -1, -1), onSpotShowSuccess(bi_9003), onSpotClicked(bi_9003),"
                + " onSpotClosed(bi_9003)]", Ex.calls.toString());
        assertTrue(trackers().containsAll(List.of("show w-interstitial", "click w-interstitial")));
    }

    @Test
    public void feedAdsFillTheFourTemplatesAndDownloadTheApp() throws Exception {
        bird("native");
        List<String> shown = new ArrayList<>();
        for (AdServer.Request request : AdServer.received("/welnonia/track")) {
            if (request.param("event").equals("show")) {
                shown.add(request.param("ad"));
            }
        }
        assertTrue(shown.containsAll(List.of("w-feed-small", "w-feed-large", "w-feed-group", "w-feed-video")));
        assertEquals(4, Ex.host().content.getChildCount());
        assertTrue(Ex.host().content.getChildAt(2).findViewById(R.id.iv_listitem_image3) != null);
        assertTrue(Ex.host().content.getChildAt(3).<android.view.ViewGroup>findViewById(R.id.iv_listitem_video).getChildCount() == 1);
        assertEquals("点击安装", ((android.widget.Button) Ex.host().content.getChildAt(1).findViewById(R.id.btn_listitem_creative)).getText());
        assertEquals(1, AdServer.received("/welnonia/apk/w-feed-large").size());
    }

    @Test
    public void anEmptySlotFailsOverToTheNextEntry() throws Exception {
        bird("empty");
        assertEquals(List.of("9009", "9001"), slots());
        assertTrue(Ex.called("onSplashShowSuccess"));
        assertFalse(Ex.called("onSplashRequestFailed"));
    }

    @Test
    public void adsSwitchedOffReachTheFailOverWithoutARequest() throws Exception {
        bird("off");
        assertEquals(List.of("9001"), slots());
        assertEquals("[onSplashRequestFailed(bi_, 1000, ads switched off for app 5002),"
                + " onSplashRequestFailed(bi_, 1000, 广告请求开关已关闭,请联系管理员)]", Ex.calls.toString());
    }

    private static List<String> slots() {
        List<String> slots = new ArrayList<>();
        for (AdServer.Request request : AdServer.received("/welnonia/ads")) {
            slots.add(request.param("slot"));
        }
        return slots;
    }
}
