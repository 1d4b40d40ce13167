package evvitra.example.jobs;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meishu.sdk.core.AdSdk;

import java.util.Arrays;
import java.util.List;

import cn.evvitra.evvitra_oneway.EvvitraOneWayVideoViewUtils;
import cn.evvitra.evvitra_oneway.EvvitraOneWayViewUtils;
import cn.evvitra.tc.EvvitraTcVideoViewUtils;
import cn.evvitra.tc.EvvitraTcViewUtils;
import evvitra.cn.base.core.EvvitraBaseADManager;
import evvitra.cn.base.mananger.EvvitraBaseViewManager;
import evvitra.cn.base.mananger.EvvitraVideoBaseManager;
import evvitra.cn.hy.EvvitraHyVideoViewUtils;
import evvitra.cn.hy.EvvitraHyViewUtils;
import evvitra.cn.inm.EvvitraIMBVideoViewUtils;
import evvitra.cn.inm.EvvitraIMBViewUtils;
import evvitra.cn.inter.banner.EvvitraBannerViewListener;
import evvitra.cn.inter.javabean.MulAdData;
import evvitra.cn.inter.javabean.NativeFeedsData;
import evvitra.cn.inter.splash.EvvitraSplashViewListener;
import evvitra.cn.inter.spot.EvvitraSpotViewListener;
import evvitra.cn.inter.video.EvvitraRewardViewListener;
import evvitra.cn.inter.vlionnative.EvvitraNativeViewListener;
import evvitra.cn.sig.EvvitraSigVideoViewUtils;
import evvitra.cn.sig.EvvitraSigViewUtils;
import evvitra.example.Ex;
import evvitra.example.HostActivity;
import evvitra.example.Waterfall;

/**
 * What the sig, hy, inmobi, tc and oneway jobs share: one ad kind of a network, from its waterfall on the
 * stand-in server, run through EvvitraBaseViewManager / EvvitraVideoBaseManager as the managers call them, and
 * used as a user would (shown, clicked, closed or played through). The waterfall's tag id is the network's
 * number * 100 plus the kind's number (banner 0, spot 1, splash 2, native 3, selfrender 4, video 5); with
 * "failover" it is that plus 90, a list whose first entry fails, so the next network serves the ad.
 */
public final class NetworkAds {
    public static final List<String> KINDS = Arrays.asList("banner", "spot", "splash", "native", "selfrender", "video");
    /** The host's own Meishu app id, which it hands to EvvitraMulAdManager.setTcAppId. */
    static final String TC_APP_ID = "tc-demo-app";

    private NetworkAds() {
    }

    /** Runs "KIND [failover]" of the network numbered so; returns the waterfall's tag id. */
    public static String run(HostActivity host, int network, String[] args) {
        String kind = args.length > 0 ? args[0] : "";
        if (!KINDS.contains(kind)) {
            throw new IllegalArgumentException("ad kind " + kind + " is not one of " + KINDS);
        }
        String tagid = String.valueOf(network * 100 + KINDS.indexOf(kind) + (args.length > 1 && args[1].equals("failover") ? 90 : 0));
        host.adContainer.removeAllViews();
        host.content.removeAllViews();
        EvvitraBaseADManager.getInstance().init(host.getApplication()).setAppId("evvitra-demo");
        // as EvvitraMulAdManager.setTcAppId does: the tc adapters never initialise their SDK themselves
        AdSdk.setDebug(true);
        AdSdk.init(host.getApplication(), TC_APP_ID, false, true);
        AdSdk.setDownloadMode(0);
        System.out.println("example: " + kind + " of tag id " + tagid);
        switch (kind) {
            case "banner":
                banner(host, tagid);
                break;
            case "spot":
                spot(host, tagid);
                break;
            case "splash":
                splash(host, tagid);
                break;
            case "video":
                video(host, tagid);
                break;
            default:
                natives(host, tagid, kind.equals("selfrender"));
        }
        return tagid;
    }

    /** The adapter of a waterfall entry, built as the managers' switches build it from the entry's sdk id. */
    static EvvitraBaseViewManager view(Activity activity, MulAdData.DataBean entry) {
        switch (entry.getSdkid()) {
            case "96":
                return new EvvitraSigViewUtils(activity, false, entry, null);
            case "153":
                return new EvvitraHyViewUtils(activity, false, entry, null);
            case "109":
                return new EvvitraIMBViewUtils(activity, entry);
            case "173":
                return new EvvitraTcViewUtils(activity, false, entry, null);
            default:
                return new EvvitraOneWayViewUtils(activity, false, entry, null);
        }
    }

    static EvvitraVideoBaseManager video(Activity activity, MulAdData.DataBean entry) {
        switch (entry.getSdkid()) {
            case "96":
                return new EvvitraSigVideoViewUtils(activity, false, entry, null);
            case "153":
                return new EvvitraHyVideoViewUtils(activity, false, entry, null);
            case "109":
                return new EvvitraIMBVideoViewUtils(activity, entry);
            case "173":
                return new EvvitraTcVideoViewUtils(activity, false, entry, null);
            default:
                return new EvvitraOneWayVideoViewUtils(activity, false, entry, null);
        }
    }

    static void splash(HostActivity host, String tagid) {
        EvvitraSplashViewListener listener = Ex.print(EvvitraSplashViewListener.class);
        TextView skip = new TextView(host);
        new Waterfall(host, (waterfall, entry) -> view(host, entry)
                .getBaseSplash(host.adContainer, waterfall, skip, 1080, 1920, null, false, listener)).load(tagid, 2, listener);
        if (use(host, "onSplashShowSuccess", "onSplashClicked")) {
            Ex.advance(6000);
            Ex.awaitCall("onSplashClosed", 2000);
        }
    }

    static void banner(HostActivity host, String tagid) {
        EvvitraBannerViewListener listener = Ex.print(EvvitraBannerViewListener.class);
        new Waterfall(host, (waterfall, entry) -> view(host, entry)
                .getBaseBannerView(host.adContainer, waterfall, 640, 100, listener)).load(tagid, 0, listener);
        if (use(host, "onBannerShowSuccess", "onBannerClicked")) {
            close(host, "onBannerClose");
        }
    }

    static void spot(HostActivity host, String tagid) {
        EvvitraSpotViewListener listener = Ex.print(EvvitraSpotViewListener.class);
        new Waterfall(host, (waterfall, entry) -> view(host, entry)
                .getBaseSpot(waterfall, 600, 500, listener)).load(tagid, 1, listener);
        if (use(host, "onSpotShowSuccess", "onSpotClicked")) {
            close(host, "onSpotClosed");
        }
    }

    /** The template native goes into the host's list as it comes; a self-render one is laid out by the host. */
    static void natives(HostActivity host, String tagid, boolean selfRender) {
        EvvitraNativeViewListener<NativeFeedsData> listener = Ex.print(EvvitraNativeViewListener.class);
        new Waterfall(host, (waterfall, entry) -> {
            EvvitraBaseViewManager adapter = view(host, entry);
            if (selfRender) {
                adapter.getBaseNativeSelfRender(waterfall, 1280, 720, listener, null);
            } else {
                adapter.getBaseNative(waterfall, 1280, 720, listener, null);
            }
        }).load(tagid, 3, listener);
        if (!Ex.awaitCall("onNativeRequestSuccess", 5000)) {
            return;
        }
        NativeFeedsData data = (NativeFeedsData) Ex.args("onNativeRequestSuccess")[1];
        View clickable;
        if (selfRender) {
            LinearLayout item = new LinearLayout(host);
            item.setOrientation(LinearLayout.VERTICAL);
            TextView title = new TextView(host);
            title.setText(data.getNativead().getTitle() + " - " + data.getNativead().getDesc());
            Button action = new Button(host);
            action.setText(data.getNativead().getButton());
            item.addView(title);
            item.addView(action);
            host.content.addView(item);
            data.onExposuredSelfRender(item, action);
            clickable = action;
        } else {
            clickable = data.getNativeView();
            host.content.addView(clickable);
            data.onExposured();
        }
        Ex.awaitCall("onNativeExposure", 2000);
        // a tc native binds its click views on the first tap, so a second tap is the ad's click
        for (int tap = 0; tap < 2 && !Ex.called("onNativeClicked"); tap++) {
            Ex.click(clickable);
            Ex.awaitCall("onNativeClicked", 1000);
        }
    }

    static void video(HostActivity host, String tagid) {
        EvvitraRewardViewListener listener = Ex.print(EvvitraRewardViewListener.class);
        EvvitraVideoBaseManager[] adapter = new EvvitraVideoBaseManager[1];
        new Waterfall(host, (waterfall, entry) -> {
            adapter[0] = video(host, entry);
            adapter[0].initVideoBaseManager(waterfall, 1080, 1920, listener);
        }).load(tagid, 14, listener);
        if (!Ex.awaitCall("onRewardVideoCached", 5000)) {
            return;
        }
        System.out.println("example: isReady " + adapter[0].isReady());
        adapter[0].onShow();
        if (use(host, "onRewardVideoPlayStart", "onRewardVideoClicked")) {
            Ex.advance(6000);
            close(host, "onRewardVideoClosed");
        }
    }

    /** Waits for the ad on screen (and its show callback, where the adapter has one), then clicks it as a user would. */
    static boolean use(HostActivity host, String shown, String clicked) {
        View root = host.getWindow().getDecorView();
        if (!Ex.await(() -> root.findViewWithTag("ad") != null, 5000)) {
            return false;
        }
        Ex.awaitCall(shown, 1000);
        Ex.click(root.findViewWithTag("ad"));
        Ex.awaitCall(clicked, 2000);
        return true;
    }

    /** Presses the ad's own close (or skip) control. */
    static void close(HostActivity host, String closed) {
        View root = host.getWindow().getDecorView();
        View control = root.findViewWithTag("close");
        (control != null ? control : root.findViewWithTag("skip")).performClick();
        Ex.awaitCall(closed, 2000);
    }
}
