package evvitra.example;

import android.app.Activity;
import android.widget.TextView;

import evvitra.cn.base.core.EvvitraBaseADManager;
import evvitra.cn.base.interfaces.LoadEvvitraRuleCallBack;
import evvitra.cn.inter.banner.EvvitraBannerViewListener;
import evvitra.cn.inter.content.EvvitraContentViewListener;
import evvitra.cn.inter.draw.EvvitraDrawViewListener;
import evvitra.cn.inter.javabean.NativeFeedsData;
import evvitra.cn.inter.splash.EvvitraSplashViewListener;
import evvitra.cn.inter.spot.EvvitraSpotViewListener;
import evvitra.cn.inter.video.EvvitraRewardViewListener;
import evvitra.cn.inter.vlionnative.EvvitraNativeViewListener;
import evvitra.cn.inter.vlionnative.NativeAdStatusChangeListener;
import evvitra.cn.manager.banner.BannerManager;
import evvitra.cn.manager.content.ContentOpenManager;
import evvitra.cn.manager.core.EvvitraMulAdManager;
import evvitra.cn.manager.draw.DrawManager;
import evvitra.cn.manager.natives.NativeManager;
import evvitra.cn.manager.natives.NativeManagerSelfRender;
import evvitra.cn.manager.splash.SplashManager;
import evvitra.cn.manager.spot.SpotManager;
import evvitra.cn.manager.video.VideoManager;

/**
 * The SDK as a host app uses it: EvvitraMulAdManager's init, then one manager per ad kind, asked for the ad of a
 * place: a slot id, or "scene NAME" for the slot that the server's rules give the scene (draw and content have
 * only scenes).
 */
public final class Ads {
    public static final String APP_ID = "evvitra-demo";
    public static final String TT_APP_ID = "tt-demo-app";
    public static final String TC_APP_ID = "tc-demo-app";
    public static final String JD_APP_ID = "jd-demo-app";

    private Ads() {
    }

    /** The host app's init, as it calls it once at its start; then waits for the scene rules. */
    public static void init(Activity host) {
        init(host, APP_ID);
    }

    public static void init(Activity host, String appId) {
        final boolean[] rules = new boolean[1];
        EvvitraBaseADManager.getInstance().setLoadEvvitraRuleCallBack(new LoadEvvitraRuleCallBack() {
            @Override
            public void loadEvvitraRuleSuccess() {
                rules[0] = true;
            }

            @Override
            public void loadEvvitraRuleFail(int code, String msg) {
                System.out.println("example: no scene rules: " + code + " " + msg);
                rules[0] = true;
            }
        });
        EvvitraMulAdManager.getInstance().init(host.getApplication()).setAppid(appId).setTid(TT_APP_ID)
                .setTcAppId(TC_APP_ID).setJDAppId(JD_APP_ID);
        Ex.await(() -> rules[0], 5000);
    }

    /** The place that a kind's job names: its arguments joined, by default the scene "lobby". */
    public static String place(String[] args) {
        return args.length == 0 ? "scene lobby" : String.join(" ", args);
    }

    /** Waits for the ad: its show callback or its view (tag "ad") on screen; false if a failure reached the host. */
    public static boolean shown(HostActivity host, String shownCall) {
        Ex.await(() -> Ex.called(shownCall) || host.getWindow().getDecorView().findViewWithTag("ad") != null
                || Ex.calls.toString().contains("Failed("), 10000);
        if (Ex.calls.toString().contains("Failed(")) {
            return false;
        }
        Ex.awaitCall(shownCall, 1000);
        return true;
    }

    /** Clicks the ad's view (tag "ad") or one of its controls ("close", "skip") where it shows; false if none. */
    public static boolean tap(HostActivity host, String tag) {
        android.view.View view = host.getWindow().getDecorView().findViewWithTag(tag);
        return view != null && view.performClick();
    }

    /** The scene of a place ("scene NAME"), or null for a slot id. */
    static String scene(String place) {
        return place.startsWith("scene ") ? place.substring(6) : null;
    }

    public static SplashManager splash(HostActivity host, String place, TextView skip, EvvitraSplashViewListener listener) {
        SplashManager manager = SplashManager.getInstance();
        manager.setSplashViewContainer(host.adContainer);
        manager.setTargetClass(HostActivity.class);
        manager.setSkip_ad(skip);
        manager.setImageAcceptedSize(1080, 1920);
        manager.setAdScalingModel(4097);
        if (scene(place) != null) {
            manager.showSplashScene(host, scene(place), listener);
        } else {
            manager.showSplashView(host, place, listener);
        }
        return manager;
    }

    public static BannerManager banner(HostActivity host, String place, EvvitraBannerViewListener listener) {
        BannerManager manager = BannerManager.initBanner().setBannerContainer(host.adContainer)
                .setImageAcceptedSize(640, 100).setAdScalingModel(4097);
        return scene(place) != null ? manager.showBannerScene(host, scene(place), listener)
                : manager.showBannerView(host, place, listener);
    }

    public static SpotManager spot(Activity host, String place, EvvitraSpotViewListener listener) {
        SpotManager manager = SpotManager.initSpot().setImageAcceptedSize(600, 500).setAdScalingModel(4097);
        return scene(place) != null ? manager.showSpotScene(host, scene(place), listener)
                : manager.showSpotView(host, place, listener);
    }

    public static NativeManager natives(Activity host, String place, EvvitraNativeViewListener<NativeFeedsData> listener,
                                        NativeAdStatusChangeListener status) {
        NativeManager manager = NativeManager.initNative().setImageAcceptedSize(1280, 720)
                .setNativeAdStatusChangeListener(status);
        return scene(place) != null ? manager.showNativeScene(host, scene(place), listener)
                : manager.showNativeView(host, place, listener);
    }

    public static NativeManagerSelfRender selfRender(Activity host, String place,
                                                     EvvitraNativeViewListener<NativeFeedsData> listener) {
        NativeManagerSelfRender manager = NativeManagerSelfRender.initNative().setImageAcceptedSize(1280, 720);
        return scene(place) != null ? manager.showNativeScene(host, scene(place), listener)
                : manager.showNativeView(host, place, listener);
    }

    /** Draw ads come from a scene only: "scene NAME" or the scene's name. */
    public static DrawManager draw(Activity host, String place, EvvitraDrawViewListener listener) {
        return DrawManager.initDraw().setImageAcceptedSize(1080, 1920).setAdCount(1)
                .loadDrawAd(host, scene(place) != null ? scene(place) : place, listener);
    }

    /** The content page comes from a scene only: "scene NAME" or the scene's name. */
    public static ContentOpenManager content(Activity host, String place, EvvitraContentViewListener listener) {
        return ContentOpenManager.initContent().getContentView(host, scene(place) != null ? scene(place) : place, listener);
    }

    public static VideoManager video(Activity host, String place, EvvitraRewardViewListener listener) {
        VideoManager manager = VideoManager.getInstance();
        manager.setImageAcceptedSize(1080, 1920);
        manager.setVideoOrientation(1);
        manager.setAdScalingModel(4097);
        if (scene(place) != null) {
            manager.getEvviTraVideoScene(host, scene(place), listener);
        } else {
            manager.getEvviTraVideoView(host, place, listener);
        }
        return manager;
    }
}
