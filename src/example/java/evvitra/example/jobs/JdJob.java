package evvitra.example.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.ad.sdk.JadYunSdk;
import com.jd.ad.sdk.JadYunSdkConfig;
import com.jd.ad.sdk.R;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.banner.BannerAd;
import com.jd.ad.sdk.imp.interstitial.InterstitialAd;
import com.jd.ad.sdk.imp.splash.SplashAd;
import com.jd.ad.sdk.work.JadPlacementParams;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

import ad.config.ConfigManager;
import app.ad.render.PlacementCache;
import app.ad.render.view.FeedAdController;
import app.ad.sdk.core.model.config.AdConfig;
import app.ad.storage.AdConfigProvider;
import evvitra.example.Ex;
import evvitra.example.HostActivity;
import evvitra.example.Job;
import standin.server.AdServer;
import standin.server.JdRoutes;

/**
 * jd init|splash|banner|interstitial|feed|events [PLACEMENT]: the com.jd.ad.sdk public API as a host calls it.
 * init starts the SDK as EvvitraMulAdManager.setJDAppId does and shows the config request; the ad kinds then take
 * the config server's config as the SDK stores it once read (its own download can't be read here, README) and
 * drive the ad of the placement as a user would: shown, tapped (landing page), skipped or closed. Placements of
 * jd.json: jd-* are the SDK's own ads, tt-* run on the tt (com.bytedance) SDK.
 */
public class JdJob implements Job {
    public static final String APP_ID = "jd-demo-app";

    @Override
    public void run(HostActivity host, String[] args) throws Exception {
        String kind = args.length > 0 ? args[0] : "init";
        String placement = args.length > 1 ? args[1] : null;
        init(host);
        if (kind.equals("init")) {
            say("config in use: " + (AdConfigProvider.loadCachedConfig() ? "stored" : "default")
                    + ", bid server " + AdConfigProvider.getConfig().getServerUrls().getProdUrl());
            return;
        }
        storeConfig();
        say("stored config: placements " + PlacementCache.buildCache().keySet());
        switch (kind) {
            case "splash":
                splash(host, placement == null ? "jd-splash" : placement);
                break;
            case "banner":
                banner(host, placement == null ? "jd-banner" : placement);
                break;
            case "interstitial":
                interstitial(host, placement == null ? "jd-interstitial" : placement);
                break;
            case "feed":
                feed(host, placement == null ? "jd-feed" : placement);
                break;
            case "events":
                events(host, placement == null ? "jd-splash" : placement);
                break;
            default:
                throw new IllegalArgumentException("jd init|splash|banner|interstitial|feed|events [PLACEMENT]");
        }
    }

    /** Starts the SDK as EvvitraMulAdManager.setJDAppId does and waits for its config request's answer. */
    public static void init(Activity host) {
        JadYunSdk.init(host.getApplication(), new JadYunSdkConfig.Builder().setAppId(APP_ID).setEnableLog(true).build());
        Ex.await(() -> !AdServer.received("/jd/ansdk/").isEmpty(), 5000);
        Ex.idle(300);
    }

    /** Stores the config server's config as the SDK does with an answer it has read. */
    public static void storeConfig() throws Exception {
        ConfigManager.handleConfig(APP_ID, AdConfig.fromJson(new JSONObject(JdRoutes.config())));
    }

    /** The params of a placement; the size in dp picks the creative (ratios: splash tall, banner 4:1, interstitial 3:2, feed 16:10). */
    public static JadPlacementParams params(String placement, int width, int height, ViewGroup rootView) {
        return new JadPlacementParams.Builder().setPlacementId(placement).setSize(width, height)
                .setSupportDeepLink(true).setViewGroup(rootView).setTimeout(5).build();
    }

    /** The splash: shown with its countdown, tapped (landing page), then skipped. */
    public static SplashAd splash(HostActivity host, String placement) {
        SplashAd ad = new SplashAd(host, params(placement, 360, 640, host.adContainer), Ex.print(JadListener.class));
        ad.loadAd();
        if (!awaitRender()) {
            return ad;
        }
        Ex.awaitCall("onAdExposure", 3000);
        TextView skip = host.adContainer.findViewById(R.id.jad_splash_skip_btn);
        if (skip != null) {
            // the countdown starts from a background task once the view is attached
            Ex.await(() -> skip.getText().toString().startsWith("跳过"), 3000);
            for (int second = 0; second < 3; second++) {
                Ex.advance(1000);
                say("countdown shows " + skip.getText());
            }
        }
        Ex.click(host.adContainer);
        landed();
        // the SDK's own skip button, or the tt placeholder's
        (skip != null ? skip : host.adContainer.findViewWithTag("skip")).performClick();
        Ex.awaitCall("onAdDismissed", 2000);
        return ad;
    }

    /** The banner carousel: its view goes into the host's container, shown, tapped (landing page), then closed. */
    public static BannerAd banner(HostActivity host, String placement) {
        BannerAd ad = new BannerAd(host, params(placement, 360, 90, null), Ex.print(JadListener.class));
        ad.loadAd();
        if (awaitRender()) {
            showAndClose(host.adContainer, ad.container);
        }
        return ad;
    }

    /** The interstitial dialog: shown, tapped (landing page), then closed. */
    public static InterstitialAd interstitial(HostActivity host, String placement) {
        InterstitialAd ad = new InterstitialAd(host, params(placement, 360, 240, null), Ex.print(JadListener.class));
        ad.loadAd();
        if (awaitRender()) {
            Ex.awaitCall("onAdExposure", 3000);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog == null) {
                // the tt placeholder over the activity's content
                showAndClose(null, host.getWindow().getDecorView().findViewWithTag("ad"));
                return ad;
            }
            View content = dialog.getWindow().getDecorView();
            say("dialog showing: " + dialog.isShowing());
            content.findViewById(R.id.native_insert_ad_img).performClick();
            landed();
            Ex.awaitCall("onAdDismissed", 2000);
            say("dialog showing: " + dialog.isShowing());
        }
        return ad;
    }

    /** The feed template (the SDK's FeedAdController; the public API has no feed class): shown, tapped, closed. */
    public static FeedAdController feed(HostActivity host, String placement) {
        FeedAdController ad = new FeedAdController(host, params(placement, 360, 225, null), Ex.print(JadListener.class));
        ad.load();
        if (awaitRender()) {
            showAndClose(host.content, ad.container);
        }
        return ad;
    }

    /** Event upload: a splash's events (request, fill, exposure, click, close) as the event-log server receives them. */
    public static void events(HostActivity host, String placement) throws Exception {
        splash(host, placement);
        Ex.idle(1000);
        for (AdServer.Request upload : AdServer.received("/jd/v1/an")) {
            if (upload.param("k") != null) {
                StringBuilder types = new StringBuilder();
                JSONArray events = new JSONObject(upload.text()).optJSONArray("events");
                for (int i = 0; i < events.length(); i++) {
                    JSONObject event = events.optJSONObject(i);
                    types.append(' ').append(event.optInt("tp")).append('/').append(event.optString("pid"));
                }
                say("event log (key " + upload.param("k") + "):" + types);
            }
        }
    }

    /** Puts the rendered view on screen as the host does (unless it shows itself), then taps it and its close control. */
    static void showAndClose(ViewGroup parent, View view) {
        if (parent != null) {
            parent.addView(view);
        }
        Ex.awaitCall("onAdExposure", 3000);
        Ex.idle(300);
        say("shown: " + describe(view));
        View close = view.findViewById(R.id.jad_close);
        Ex.click(view);
        landed();
        (close != null ? close : view.findViewWithTag("close")).performClick();
        Ex.awaitCall("onAdDismissed", 2000);
    }

    static String describe(View view) {
        if (!(view instanceof ViewGroup)) {
            return view.getClass().getSimpleName();
        }
        StringBuilder text = new StringBuilder(view.getClass().getSimpleName()).append('[');
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            text.append(i == 0 ? "" : ", ").append(describe(group.getChildAt(i)));
        }
        return text.append(']').toString();
    }

    static boolean awaitRender() {
        Ex.await(() -> Ex.called("onAdRenderSuccess") || Ex.called("onAdRenderFailed") || Ex.called("onAdLoadFailed"), 10000);
        return Ex.called("onAdRenderSuccess");
    }

    static void landed() {
        Activity page = Ex.launchStarted();
        if (page != null) {
            page.findViewById(R.id.img_close).performClick();
            say("landing page closed: " + page.isFinishing());
        }
    }

    static void say(String line) {
        System.out.println("example: " + line);
    }
}
