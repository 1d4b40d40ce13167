package evvitra.example.jobs;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evvitra.cn.base.core.EvvitraBaseADManager;
import evvitra.cn.base.mananger.EvvitraBaseViewManager;
import evvitra.cn.base.mananger.EvvitraVideoBaseManager;
import evvitra.cn.bd.EvvitraBDVideoViewUtils;
import evvitra.cn.bd.EvvitraBDViewUtils;
import evvitra.cn.gd.EvvitraGdtVideoViewUtils;
import evvitra.cn.gd.EvvitraGdtViewUtils;
import evvitra.cn.inter.banner.EvvitraBannerViewListener;
import evvitra.cn.inter.content.EvvitraContentViewListener;
import evvitra.cn.inter.draw.EvvitraDrawExpressViewListener;
import evvitra.cn.inter.draw.EvvitraDrawViewListener;
import evvitra.cn.inter.javabean.MulAdData;
import evvitra.cn.inter.javabean.NativeDrawAd;
import evvitra.cn.inter.javabean.NativeFeedsData;
import evvitra.cn.inter.splash.EvvitraSplashViewListener;
import evvitra.cn.inter.spot.EvvitraSpotViewListener;
import evvitra.cn.inter.video.EvvitraRewardViewListener;
import evvitra.cn.inter.vlionnative.EvvitraNativeViewListener;
import evvitra.cn.inter.vlionnative.NativeAdStatusChangeListener;
import evvitra.cn.ks.EvvitraKsVideoViewUtils;
import evvitra.cn.ks.EvvitraKsViewUtils;
import evvitra.cn.tt.EvvitraTTManager;
import evvitra.cn.tt.EvvitraTtVideoViewUtils;
import evvitra.cn.tt.EvvitraTtViewUtils;
import evvitra.example.Ex;
import evvitra.example.HostActivity;
import evvitra.example.Waterfall;

/**
 * The ad kinds of the tt, gdt, ks and bd adapters, run as a host app would: the waterfall of tag id
 * "NETWORK-KIND" (stand-in server, evvitra.json) starts with an entry of another network whose slot id is empty,
 * whose load fails over to the network's own entry. Each ad is then shown, clicked and closed or skipped.
 */
final class WaterfallAds {

    static final String TT_APP_ID = "tt-demo-app";

    private final HostActivity host;
    private final String tagid;
    /** The last arguments of each callback, by name. */
    private final Map<String, Object[]> args = new HashMap<>();
    private EvvitraBaseViewManager viewAdapter;
    private EvvitraVideoBaseManager videoAdapter;

    private WaterfallAds(HostActivity host, String tagid) {
        this.host = host;
        this.tagid = tagid;
    }

    /** Runs the ad kind on the network; false when it is not one of the kinds that its adapter has. */
    static boolean run(HostActivity host, String network, String kind, String kinds) {
        if (!(", " + kinds + ", ").contains(", " + kind + ", ")) {
            return false;
        }
        // the host app's init: EvvitraMulAdManager.init(app).setAppid(..).setTid(..)
        EvvitraBaseADManager.getInstance().init(host.getApplication()).setAppId("evvitra-demo");
        EvvitraTTManager.getInstance().init(host.getApplication(), TT_APP_ID);
        WaterfallAds ads = new WaterfallAds(host, network + "-" + kind);
        switch (kind) {
            case "splash":
                ads.splash();
                return true;
            case "banner":
                ads.banner();
                return true;
            case "interstitial":
                ads.interstitial();
                return true;
            case "native":
                ads.nativeAd();
                return true;
            case "self-render":
                ads.selfRender();
                return true;
            case "draw":
                ads.draw();
                return true;
            case "content":
                ads.content();
                return true;
            case "video":
                ads.video();
                return true;
            default:
                return false;
        }
    }

    /** The view adapter for a waterfall entry, as the managers pick it by sdk name. */
    static EvvitraBaseViewManager viewAdapter(Activity activity, MulAdData.DataBean entry) {
        switch (entry.getSdkname()) {
            case "csj":
                return new EvvitraTtViewUtils(activity, entry);
            case "gdt":
                return new EvvitraGdtViewUtils(activity, false, entry, null);
            case "ks":
                return new EvvitraKsViewUtils(activity, false, entry, null);
            default:
                return new EvvitraBDViewUtils(activity, entry);
        }
    }

    static EvvitraVideoBaseManager videoAdapter(Activity activity, MulAdData.DataBean entry) {
        switch (entry.getSdkname()) {
            case "csj":
                return new EvvitraTtVideoViewUtils(activity, entry);
            case "gdt":
                return new EvvitraGdtVideoViewUtils(activity, false, entry, null);
            case "ks":
                return new EvvitraKsVideoViewUtils(activity, false, entry, null);
            default:
                return new EvvitraBDVideoViewUtils(activity, entry);
        }
    }

    private void splash() {
        TextView skip = new TextView(host);
        skip.setText("skip");
        host.content.addView(skip);
        EvvitraSplashViewListener listener = Ex.print(EvvitraSplashViewListener.class);
        new Waterfall(host, (waterfall, entry) -> {
            viewAdapter = viewAdapter(host, entry);
            viewAdapter.getBaseSplash(host.adContainer, waterfall, skip, 1080, 1920, HostActivity.class, true,
                    listener);
        }).load(tagid, 2, listener);
        if (!Ex.awaitCall("onSplashShowSuccess", 10000)) {
            return;
        }
        click("ad");
        Ex.awaitCall("onSplashClicked", 2000);
        Ex.advance(1000);
        if (!click("skip")) {
            Ex.click(skip);
        }
        Ex.awaitCall("onSplashClosed", 2000);
        System.out.println("example: next screen " + Ex.launchStarted());
    }

    private void banner() {
        EvvitraBannerViewListener listener = Ex.print(EvvitraBannerViewListener.class);
        new Waterfall(host, (waterfall, entry) -> {
            viewAdapter = viewAdapter(host, entry);
            viewAdapter.getBaseBannerView(host.adContainer, waterfall, 640, 100, listener);
        }).load(tagid, 0, listener);
        if (!Ex.awaitCall("onBannerShowSuccess", 10000)) {
            return;
        }
        click("ad");
        Ex.awaitCall("onBannerClicked", 2000);
        click("close");
        Ex.idle(200);
    }

    private void interstitial() {
        EvvitraSpotViewListener listener = Ex.print(EvvitraSpotViewListener.class);
        new Waterfall(host, (waterfall, entry) -> {
            viewAdapter = viewAdapter(host, entry);
            viewAdapter.getBaseSpot(waterfall, 600, 500, listener);
        }).load(tagid, 1, listener);
        if (!Ex.awaitCall("onSpotShowSuccess", 10000)) {
            return;
        }
        click("ad");
        Ex.awaitCall("onSpotClicked", 2000);
        click("close");
        Ex.awaitCall("onSpotClosed", 2000);
    }

    private void nativeAd() {
        EvvitraNativeViewListener<?> listener = recording(EvvitraNativeViewListener.class);
        NativeAdStatusChangeListener status = Ex.print(NativeAdStatusChangeListener.class);
        new Waterfall(host, (waterfall, entry) -> {
            viewAdapter = viewAdapter(host, entry);
            viewAdapter.getBaseNative(waterfall, 640, 320, listener, status);
        }).load(tagid, 3, listener);
        if (!Ex.awaitCall("onNativeRequestSuccess", 10000)) {
            return;
        }
        NativeFeedsData data = (NativeFeedsData) args.get("onNativeRequestSuccess")[1];
        host.content.addView(data.getNativeView());
        data.onExposured();
        Ex.awaitCall("onNativeExposure", 2000);
        click("ad");
        Ex.awaitCall("onNativeClicked", 2000);
    }

    private void selfRender() {
        EvvitraNativeViewListener<?> listener = recording(EvvitraNativeViewListener.class);
        new Waterfall(host, (waterfall, entry) -> {
            viewAdapter = viewAdapter(host, entry);
            viewAdapter.getBaseNativeSelfRender(waterfall, 640, 320, listener, null);
        }).load(tagid, 3, listener);
        if (!Ex.awaitCall("onNativeRequestSuccess", 10000)) {
            return;
        }
        NativeFeedsData data = (NativeFeedsData) args.get("onNativeRequestSuccess")[1];
        System.out.println("example: self-render title \"" + data.getNativead().getTitle() + "\", desc \""
                + data.getNativead().getDesc() + "\"");
        LinearLayout item = new LinearLayout(host);
        TextView title = new TextView(host);
        title.setText(data.getNativead().getTitle());
        Button action = new Button(host);
        action.setText("Open");
        item.addView(title);
        item.addView(action);
        host.content.addView(item);
        data.onExposuredSelfRender(item, action);
        Ex.awaitCall("onNativeExposure", 2000);
        action.performClick();
        Ex.awaitCall("onNativeClicked", 2000);
    }

    private void draw() {
        EvvitraDrawViewListener listener = recording(EvvitraDrawViewListener.class);
        new Waterfall(host, (waterfall, entry) -> {
            viewAdapter = viewAdapter(host, entry);
            viewAdapter.getBaseDraw(waterfall, 1080, 1920, 1, listener);
        }).load(tagid, 15, listener);
        if (!Ex.awaitCall("onDrawExpressAdLoad", 10000)) {
            return;
        }
        NativeDrawAd item = (NativeDrawAd) ((List<?>) args.get("onDrawExpressAdLoad")[1]).get(0);
        item.setDrawExpressViewListener(Ex.print(EvvitraDrawExpressViewListener.class));
        Ex.awaitCall("onDrawRequestSuccess", 2000);
        host.content.addView(item.getView());
        Ex.awaitCall("onDrawShowSuccess", 2000);
        click("ad");
        Ex.awaitCall("onDrawClicked", 2000);
    }

    private void content() {
        EvvitraContentViewListener listener = recording(EvvitraContentViewListener.class);
        new Waterfall(host, (waterfall, entry) -> {
            viewAdapter = viewAdapter(host, entry);
            viewAdapter.loadBaseContent(waterfall, listener);
        }).load(tagid, 17, listener);
        if (!Ex.awaitCall("onContentViewLoad", 10000)) {
            return;
        }
        host.adContainer.setId(View.generateViewId());
        host.getSupportFragmentManager().beginTransaction()
                .replace(host.adContainer.getId(), (Fragment) args.get("onContentViewLoad")[0]).commitNow();
        Ex.idle(100);
        ViewGroup page = host.adContainer.findViewWithTag("ad");
        System.out.println("example: content page shows "
                + (page == null ? "nothing" : ((TextView) page.getChildAt(0)).getText()));
    }

    private void video() {
        EvvitraRewardViewListener listener = Ex.print(EvvitraRewardViewListener.class);
        new Waterfall(host, (waterfall, entry) -> {
            videoAdapter = videoAdapter(host, entry);
            videoAdapter.initVideoBaseManager(waterfall, 1080, 1920, listener);
        }).load(tagid, 14, listener);
        if (!Ex.awaitCall("onRewardVideoCached", 10000)) {
            return;
        }
        System.out.println("example: video ready " + videoAdapter.isReady());
        videoAdapter.onShow();
        Ex.awaitCall("onRewardVideoPlayStart", 2000);
        click("ad");
        Ex.awaitCall("onRewardVideoClicked", 2000);
        Ex.advance(5000);
        Ex.awaitCall("onRewardVideoVerify", 2000);
        click("close");
        Ex.awaitCall("onRewardVideoClosed", 2000);
    }

    /** Clicks the ad's view (tag "ad") or one of its controls ("close", "skip") wherever it shows. */
    private boolean click(String tag) {
        View view = host.getWindow().getDecorView().findViewWithTag(tag);
        return view != null && view.performClick();
    }

    /** A printing listener that also keeps each callback's arguments. */
    @SuppressWarnings("unchecked")
    private <T> T recording(Class<T> type) {
        final T printed = Ex.print(type);
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, arguments) -> {
            if (arguments != null) {
                args.put(method.getName(), arguments);
            }
            return method.invoke(printed, arguments);
        });
    }
}
