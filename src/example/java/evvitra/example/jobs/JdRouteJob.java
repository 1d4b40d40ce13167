package evvitra.example.jobs;

import android.app.Dialog;
import android.view.View;

import com.jd.ad.sdk.R;

import org.robolectric.shadows.ShadowDialog;

import evvitra.cn.inter.banner.EvvitraBannerViewListener;
import evvitra.cn.inter.splash.EvvitraSplashViewListener;
import evvitra.cn.inter.spot.EvvitraSpotViewListener;
import evvitra.example.Ads;
import evvitra.example.Ex;
import evvitra.example.HostActivity;
import evvitra.example.Job;

/**
 * jd-route splash|banner|interstitial [TAGID]: the com.jd.ad.sdk ads through the managers ("jd"/"191"): the
 * tag id's waterfall from the SDK's server, EvvitraJDViewUtils per entry, then the user's taps and closes.
 * Tag ids of evvitra.json: 1900 banner, 1901 interstitial, 1902 splash (a no-fill entry, then an ad), 1912 a
 * splash on the tt (com.bytedance) SDK.
 */
public class JdRouteJob implements Job {

    @Override
    public void run(HostActivity host, String[] args) throws Exception {
        String kind = args.length > 0 ? args[0] : "splash";
        String tagid = args.length > 1 ? args[1] : null;
        start(host);
        switch (kind) {
            case "splash":
                splash(host, tagid == null ? "1902" : tagid);
                break;
            case "banner":
                banner(host, tagid == null ? "1900" : tagid);
                break;
            case "interstitial":
                interstitial(host, tagid == null ? "1901" : tagid);
                break;
            default:
                throw new IllegalArgumentException("jd-route splash|banner|interstitial [TAGID]");
        }
    }

    /** The host's init (EvvitraMulAdManager, whose setJDAppId starts the com.jd.ad.sdk SDK), then the SDK's config. */
    public static void start(HostActivity host) throws Exception {
        Ads.init(host);
        JdJob.init(host);
        JdJob.storeConfig();
    }

    public static void splash(final HostActivity host, String tagid) {
        final EvvitraSplashViewListener listener = Ex.print(EvvitraSplashViewListener.class);
        Ads.splash(host, tagid, null, listener);
        if (!awaitShown("onSplashShowSuccess", "onSplashRequestFailed")) {
            return;
        }
        Ex.click(host.adContainer);
        JdJob.landed();
        View skip = host.adContainer.findViewById(R.id.jad_splash_skip_btn);
        (skip != null ? skip : host.adContainer.findViewWithTag("skip")).performClick();
        Ex.awaitCall("onSplashClosed", 2000);
        JdJob.say("host moves on to " + Ex.launchStarted());
    }

    public static void banner(final HostActivity host, String tagid) {
        final EvvitraBannerViewListener listener = Ex.print(EvvitraBannerViewListener.class);
        Ads.banner(host, tagid, listener);
        if (awaitShown("onBannerShowSuccess", "onBannerRequestFailed")) {
            JdJob.say("shown: " + JdJob.describe(host.adContainer));
            Ex.click(host.adContainer);
            JdJob.landed();
            host.adContainer.findViewById(R.id.jad_close).performClick();
            Ex.awaitCall("onBannerClose", 2000);
        }
    }

    public static void interstitial(final HostActivity host, String tagid) {
        final EvvitraSpotViewListener listener = Ex.print(EvvitraSpotViewListener.class);
        Ads.spot(host, tagid, listener);
        if (awaitShown("onSpotShowSuccess", "onSpotRequestFailed")) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.getWindow().getDecorView().findViewById(R.id.native_insert_ad_img).performClick();
            JdJob.landed();
            Ex.awaitCall("onSpotClosed", 2000);
            JdJob.say("dialog showing: " + dialog.isShowing());
        }
    }

    static boolean awaitShown(String shown, String failed) {
        Ex.await(() -> Ex.called(shown) || Ex.called(failed), 15000);
        return Ex.called(shown);
    }
}
