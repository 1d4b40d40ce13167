package evvitra.example.jobs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.welnonia.ads.AdSwitch;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;


import evvitra.cn.inter.banner.EvvitraBannerViewListener;
import evvitra.cn.inter.javabean.NativeFeedsData;
import evvitra.cn.inter.splash.EvvitraSplashViewListener;
import evvitra.cn.inter.spot.EvvitraSpotViewListener;
import evvitra.cn.inter.video.EvvitraRewardViewListener;
import evvitra.cn.inter.vlionnative.EvvitraNativeViewListener;
import evvitra.cn.manager.video.VideoManager;
import evvitra.example.Ads;
import evvitra.example.Ex;
import evvitra.example.HostActivity;
import evvitra.example.Job;

/**
 * bird KIND: an ad of the bird SDK (com.welnonia, sdk id 171) through the managers: the waterfall of the kind's
 * tag id comes from the SDK's server and its entries are tried one after another through EvvitraBirdViewUtils /
 * EvvitraBirdVideoViewUtils. KIND: splash, banner, spot, native (the four list
 * item templates), video, empty (an empty slot, then the next entry's splash), off (ads switched off for the app).
 */
public class BirdJob implements Job {

    @Override
    public void run(HostActivity host, String[] args) {
        String kind = args.length > 0 ? args[0] : "splash";
        Ads.init(host);
        switch (kind) {
            case "splash":
                splash(host, "1710");
                break;
            case "banner":
                banner(host);
                break;
            case "spot":
                spot(host);
                break;
            case "native":
                for (String tag : new String[]{"1713", "1714", "1715", "1716"}) {
                    nativeAd(host, tag);
                }
                break;
            case "video":
                video(host);
                break;
            case "empty":
                splash(host, "1718");
                break;
            case "off":
                splash(host, "1719");
                Ex.await(() -> !AdSwitch.isEnabled(), 5000);
                System.out.println("example: the app's settings have come; the same splash again");
                splash(host, "1719");
                break;
            default:
                throw new IllegalArgumentException("bird " + kind);
        }
    }

    /** Shows the splash, clicks it, then skips it. */
    static void splash(HostActivity host, String tag) {
        EvvitraSplashViewListener listener = Ex.print(EvvitraSplashViewListener.class);
        Ads.splash(host, tag, new TextView(host), listener);
        if (Ex.awaitCall("onSplashShowSuccess", 5000)) {
            Ex.click(host.adContainer);
            Ex.click(Ex.withText(host.adContainer, "跳过"));
            Ex.launchStarted();
        } else {
            Ex.awaitCall("onSplashRequestFailed", 5000);
        }
    }

    /** Shows the banner, clicks it, then closes it through its dislike dialog. */
    static void banner(HostActivity host) {
        EvvitraBannerViewListener listener = Ex.print(EvvitraBannerViewListener.class);
        Ads.banner(host, "1711", listener);
        if (Ex.awaitCall("onBannerShowSuccess", 5000)) {
            Ex.click(host.adContainer);
            Ex.click(Ex.withText(host.adContainer, "×"));
            AlertDialog dislike = (AlertDialog) ShadowDialog.getLatestDialog();
            System.out.println("example: dislike dialog with " + dislike.getListView().getCount() + " reasons");
            Shadows.shadowOf(dislike).clickOnItem(1);
            System.out.println("example: banner container holds " + host.adContainer.getChildCount() + " views");
        }
    }

    /** Shows the interstitial, clicks it, then closes it. */
    static void spot(HostActivity host) {
        EvvitraSpotViewListener listener = Ex.print(EvvitraSpotViewListener.class);
        Ads.spot(host, "1712", listener);
        if (Ex.awaitCall("onSpotShowSuccess", 5000)) {
            View window = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            Ex.click(window);
            Ex.click(Ex.withText(window, "×"));
            Ex.idle(100);
        }
    }

    /** Puts the list item into the host's list, clicks it, and for a download ad downloads the app. */
    @SuppressWarnings("unchecked")
    static void nativeAd(HostActivity host, String tag) {
        EvvitraNativeViewListener<NativeFeedsData> listener = Ex.print(EvvitraNativeViewListener.class);
        Ex.calls.clear();
        Ads.natives(host, tag, listener, null);
        if (!Ex.awaitCall("onNativeRequestSuccess", 5000)) {
            return;
        }
        View item = ((NativeFeedsData) Ex.args("onNativeRequestSuccess")[1]).getNativeView();
        host.content.addView(item);
        Ex.awaitCall("onNativeShowSuccess", 5000);
        System.out.println("example: item \"" + ((TextView) Ex.withText(item, "Welnonia")).getText() + "\", "
                + ((ViewGroup) item).getChildCount() + " rows");
        Ex.click(item);
        Button creative = item.findViewById(evvitra.cn.bird.R.id.btn_listitem_creative);
        if (creative.getVisibility() == View.VISIBLE && item.findViewById(evvitra.cn.bird.R.id.btn_listitem_stop).getVisibility() == View.VISIBLE) {
            creative.performClick();
            Ex.await(() -> creative.getText().toString().equals("点击安装"), 5000);
            System.out.println("example: download button says " + creative.getText());
        }
    }

    /** Loads the reward video, shows it, clicks its bar, waits out its seconds, then closes it. */
    static void video(HostActivity host) {
        EvvitraRewardViewListener listener = Ex.print(EvvitraRewardViewListener.class);
        VideoManager manager = Ads.video(host, "1717", listener);
        if (!Ex.awaitCall("onRewardVideoCached", 5000)) {
            return;
        }
        Ex.await(() -> !standin.server.AdServer.received("/welnonia/media/welnonia.mp4").isEmpty(), 5000);
        System.out.println("example: ready " + manager.isReady());
        manager.showVideo();
        Ex.idle(200);
        Dialog player = ShadowDialog.getLatestDialog();
        Ex.click(Ex.withText(player.getWindow().getDecorView(), "Welnonia"));
        Ex.advance(6000);
        Ex.click(Ex.withText(player.getWindow().getDecorView(), "×"));
        Ex.idle(100);
        System.out.println("example: ready after the show " + manager.isReady());
    }
}
