package evvitra.cn.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import evvitra.cn.ad.view.webview.ADWebView;
import evvitra.cn.inter.banner.EvvitraBannerViewListener;
import evvitra.cn.inter.javabean.NativeFeedsData;
import evvitra.cn.inter.splash.EvvitraSplashViewListener;
import evvitra.cn.inter.spot.EvvitraSpotViewListener;
import evvitra.cn.inter.vlionnative.EvvitraNativeViewListener;
import evvitra.cn.manager.splash.SplashManager;
import evvitra.example.Ads;
import evvitra.example.Ex;
import evvitra.example.HostActivity;
import standin.server.AdServer;

/** The own splash, interstitial, banner and native ads, each from a tag id's waterfall through its manager. */
@RunWith(RobolectricTestRunner.class)
public class EvvitraViewUtilsTest {
    private HostActivity host;

    @Before
    public void setUp() {
        Ex.start();
        host = Robolectric.buildActivity(HostActivity.class).setup().get();
        Ads.init(host);
    }

    private void splash(String tagid) {
        Ads.splash(host, tagid, null, Ex.print(EvvitraSplashViewListener.class));
    }

    @Test
    public void imageSplashClickOpensLandingPageAndMovesOnToTarget() {
        splash("1002");
        assertTrue(Ex.awaitCall("onSplashShowSuccess", 10000));
        assertTrue(awaitServer("/evvitra/track/imp"));
        Ex.click(host.adContainer);
        assertTrue(Ex.called("onSplashClicked"));
        assertTrue(awaitServer("/evvitra/track/clk"));
        assertEquals("[EvviTraWebViewActivity, HostActivity]", started().toString());
        assertTrue(host.isFinishing());
    }

    @Test
    public void splashCountdownClosesAndMovesOnToTarget() {
        splash("1002");
        assertTrue(Ex.awaitCall("onSplashShowSuccess", 10000));
        Ex.advance(3000);
        assertFalse(Ex.called("onSplashClosed"));
        Ex.advance(2000);
        assertEquals("[onSplashRequestSuccess(V_vl-splash-img, 1080, 1920), onSplashShowSuccess(V_vl-splash-img), "
                + "onSplashClosed(V_vl-splash-img)]", Ex.calls.toString());
        assertEquals("[HostActivity]", started().toString());
    }

    /** With auto-jump off, a skip closes the splash once: the countdown stops. */
    @Test
    public void aSkipWithoutAutoJumpClosesOnce() {
        SplashManager.getInstance().setAutoJumpToTargetWhenShowFailed(false);
        try {
            splash("1002");
            assertTrue(Ex.awaitCall("onSplashShowSuccess", 10000));
            host.adContainer.findViewWithTag(0x2003).performClick();
            Ex.advance(5000);
            assertEquals(1, Collections.frequency(Ex.names(), "onSplashClosed"));
        } finally {
            SplashManager.getInstance().setAutoJumpToTargetWhenShowFailed(true);
        }
    }

    @Test
    public void splashInteractionPageDownloadsTheApk() {
        splash("3003");
        assertTrue(Ex.awaitCall("onSplashShowSuccess", 10000));
        ADWebView page = find(host.adContainer, ADWebView.class);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, AdServer.url() + "/evvitra/media/evvitra.apk");
        assertTrue(Ex.called("onSplashClicked"));
        DownloadManager downloads = host.getSystemService(DownloadManager.class);
        assertEquals(1, shadowOf(downloads).getRequestCount());
    }

    @Test
    public void splashFailuresMoveDownTheWaterfallAndReportTheLast() {
        splash("3005");
        assertTrue(Ex.awaitCall("onSplashShowSuccess", 10000));
        assertFalse(Ex.called("onSplashRequestFailed"));
        host.adContainer.removeAllViews();
        Ex.calls.clear();
        splash("3006");
        assertTrue(Ex.awaitCall("onSplashRequestFailed", 10000));
        assertEquals("[onSplashRequestFailed(V_vl-none, 102, 102)]", Ex.calls.toString());
        assertEquals("[HostActivity]", started().toString());
        Ex.calls.clear();
        new EvvitraViewUtils(host, false, null, null, 4097).getBaseSplash(host.adContainer, null, null, 1080, 1920,
                HostActivity.class, true, Ex.print(EvvitraSplashViewListener.class));
        assertEquals("[onSplashRequestFailed(no mul data, 102, 暂无广告)]", Ex.calls.toString());
        Ex.calls.clear();
        splash("3004");
        assertTrue(Ex.awaitCall("onSplashShowFailed", 10000));
        assertTrue(Ex.calls.contains("onSplashShowFailed(V_vl-splash-video, 5, SDK暂不支持此类型广告)"));
    }

    @Test
    public void interstitialShowsClicksAndCloses() {
        Ads.spot(host, "1001", Ex.print(EvvitraSpotViewListener.class));
        assertTrue(Ex.awaitCall("onSpotShowSuccess", 10000));
        assertTrue(awaitServer("/evvitra/track/imp"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        Ex.click(dialog.getWindow().getDecorView());
        assertTrue(Ex.called("onSpotClicked"));
        assertEquals("[EvviTraWebViewActivity]", started().toString());
        dialog.dismiss();
        Ex.idle(100);
        assertTrue(Ex.called("onSpotClosed"));
    }

    @Test
    public void bannerShowsClicksAndCloses() {
        Ads.banner(host, "1000", Ex.print(EvvitraBannerViewListener.class));
        assertTrue(Ex.awaitCall("onBannerShowSuccess", 10000));
        assertTrue(awaitServer("/evvitra/track/imp"));
        Ex.click(host.adContainer);
        assertTrue(Ex.called("onBannerClicked"));
        assertEquals("[EvviTraWebViewActivity]", started().toString());
        BannerView banner = (BannerView) host.adContainer.getChildAt(0);
        banner.getChildAt(1).performClick();
        assertTrue(Ex.called("onBannerClose"));
        assertEquals(0, host.adContainer.getChildCount());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void nativeTemplateReportsExposureClickAndStatus() {
        final List<Integer> states = new ArrayList<>();
        Ads.natives(host, "1003", Ex.print(EvvitraNativeViewListener.class), data -> states.add(data.getState()));
        assertTrue(Ex.awaitCall("onNativeRequestSuccess", 10000));
        NativeFeedsData feeds = (NativeFeedsData) Ex.args("onNativeRequestSuccess")[1];
        View view = feeds.getNativeView();
        assertEquals("Evvitra native", ((TextView) view.findViewById(R.id.title)).getText().toString());
        feeds.onExposured();
        assertTrue(Ex.called("onNativeExposure"));
        Ex.click(view);
        assertTrue(Ex.called("onNativeClicked"));
        assertEquals("[8193]", states.toString());
        assertEquals("[EvviTraWebViewActivity]", started().toString());
    }

    static boolean awaitServer(String prefix) {
        return Ex.await(() -> !AdServer.received(prefix).isEmpty(), 10000);
    }

    /** The simple names of the Activities started so far. */
    static List<String> started() {
        List<String> names = new ArrayList<>();
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            names.add(intent.getComponent().getShortClassName().replaceFirst(".*\\.", ""));
        }
        names.sort(null);
        return names;
    }

    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
