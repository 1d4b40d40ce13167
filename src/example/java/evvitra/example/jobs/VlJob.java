package evvitra.example.jobs;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import evvitra.cn.ad.view.webview.ADWebView;
import evvitra.cn.base.utils.FileUtil;
import evvitra.cn.inter.banner.EvvitraBannerViewListener;
import evvitra.cn.inter.javabean.NativeAdStateData;
import evvitra.cn.inter.javabean.NativeFeedsData;
import evvitra.cn.inter.splash.EvvitraSplashViewListener;
import evvitra.cn.inter.spot.EvvitraSpotViewListener;
import evvitra.cn.inter.video.EvvitraRewardViewListener;
import evvitra.cn.inter.vlionnative.EvvitraNativeViewListener;
import evvitra.cn.inter.vlionnative.NativeAdStatusChangeListener;
import evvitra.cn.manager.video.VideoManager;
import evvitra.example.Ads;
import evvitra.example.Ex;
import evvitra.example.HostActivity;
import evvitra.example.Job;
import standin.server.AdServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * vl splash|spot|banner|native|video|download: the SDK's own ads ("vl"/"0") through the managers: the tag id's
 * waterfall from the server, EvvitraViewUtils or EvvitraVideoViewUtils per entry, then the user's taps, skips
 * and closes. The job also plays the device: an installed app for a deeplink, the
 * video decoder, DownloadManager's download and the package installer.
 */
public class VlJob implements Job {
    private HostActivity host;

    @Override
    public void run(HostActivity host, String[] args) throws Exception {
        this.host = host;
        Ads.init(host);
        switch (args.length > 0 ? args[0] : "splash") {
            case "splash":
                splash();
                break;
            case "spot":
                spot("1001");
                break;
            case "banner":
                banner();
                break;
            case "native":
                nativeAd();
                break;
            case "video":
                video();
                break;
            case "download":
                download();
                break;
            default:
                throw new IllegalArgumentException("vl splash|spot|banner|native|video|download");
        }
    }

    private void splash() throws Exception {
        say("image splash: shown, tapped: landing page, and the host moves on to its target");
        startSplash("1002");
        Ex.awaitCall("onSplashShowSuccess", 10000);
        awaitServer("/evvitra/track/imp");
        Ex.click(host.adContainer);
        launched();
        launched();

        say("image splash: the skip countdown runs out");
        startSplash("1002");
        Ex.awaitCall("onSplashShowSuccess", 10000);
        for (int second = 0; second < 4; second++) {
            say("countdown shows " + ((TextView) host.adContainer.findViewWithTag(0x2001)).getText());
            Ex.advance(1000);
        }
        Ex.advance(1000);
        launched();

        say("web splash: its page opens a link, then the user skips");
        startSplash("2002");
        Ex.awaitCall("onSplashShowSuccess", 10000);
        ADWebView page = find(host.adContainer, ADWebView.class, null);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, AdServer.url() + "/evvitra/page/vl-splash-web");
        launched();
        launched();
        find(host.adContainer, TextView.class, "跳过广告").performClick();
        launched();

        say("deeplink splash: an installed app opens the ad's deeplink");
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "evvitra.demo.app";
        app.activityInfo.name = "evvitra.demo.app.MainActivity";
        shadowOf(host.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("evvitrademo://ad/vl-splash-deeplink")), app);
        startSplash("3002");
        Ex.awaitCall("onSplashShowSuccess", 10000);
        Ex.click(host.adContainer);
        launched();
        launched();
        awaitServer("/evvitra/track/deeplink");

        say("splash with an interaction task: its hidden page opens the ad's APK link");
        startSplash("3003");
        Ex.awaitCall("onSplashShowSuccess", 10000);
        ADWebView task = find(host.adContainer, ADWebView.class, null);
        shadowOf(task).getWebViewClient().shouldOverrideUrlLoading(task, AdServer.url() + "/evvitra/media/evvitra.apk");
        launched();
        DownloadManager downloads = host.getSystemService(DownloadManager.class);
        say("downloads queued: " + shadowOf(downloads).getRequestCount());

        say("video splash: not supported here");
        startSplash("3004");
        Ex.awaitCall("onSplashShowFailed", 10000);
        launched();

        say("a waterfall whose first slot has no ad");
        startSplash("3005");
        Ex.awaitCall("onSplashShowSuccess", 10000);
    }

    private void startSplash(String tagid) {
        Ex.calls.clear();
        host.adContainer.removeAllViews();
        final EvvitraSplashViewListener listener = Ex.print(EvvitraSplashViewListener.class);
        Ads.splash(host, tagid, null, listener);
    }

    /** The interstitial: shown, tapped (its landing page or, for an APK ad, the download), then closed. */
    private void spot(String tagid) throws Exception {
        Ex.calls.clear();
        final EvvitraSpotViewListener listener = Ex.print(EvvitraSpotViewListener.class);
        Ads.spot(host, tagid, listener);
        Ex.awaitCall("onSpotShowSuccess", 10000);
        awaitServer("/evvitra/track/imp");
        Dialog dialog = ShadowDialog.getLatestDialog();
        View content = dialog.getWindow().getDecorView();
        Ex.click(content);
        launched();
        find(content, View.class, "关闭").performClick();
        Ex.idle(100);
        say("interstitial showing: " + dialog.isShowing());
    }

    private void banner() throws Exception {
        Ex.calls.clear();
        final EvvitraBannerViewListener listener = Ex.print(EvvitraBannerViewListener.class);
        Ads.banner(host, "1000", listener);
        Ex.awaitCall("onBannerShowSuccess", 10000);
        awaitServer("/evvitra/track/imp");
        Ex.click(host.adContainer);
        launched();
        find(host.adContainer, View.class, "关闭").performClick();
        say("banner views left in the container: " + host.adContainer.getChildCount());
    }

    @SuppressWarnings("unchecked")
    private void nativeAd() throws Exception {
        Ex.calls.clear();
        NativeAdStatusChangeListener status = new NativeAdStatusChangeListener() {
            @Override
            public void onAdStatusChange(NativeAdStateData data) {
                String call = "onAdStatusChange(" + data.getTagid() + ", state " + data.getState() + ", " + data.getFirst()
                        + ", " + data.getSecond() + ")";
                Ex.calls.add(call);
                System.out.println("callback NativeAdStatusChangeListener." + call);
            }
        };
        Ads.natives(host, "1003", Ex.print(EvvitraNativeViewListener.class), status);
        Ex.awaitCall("onNativeRequestSuccess", 10000);
        NativeFeedsData feeds = (NativeFeedsData) Ex.args("onNativeRequestSuccess")[1];
        View view = feeds.getNativeView();
        host.content.addView(view);
        say("native view: title \"" + find(view, TextView.class, "Evvitra").getText() + "\", button \""
                + find(view, android.widget.Button.class, null).getText() + "\"");
        feeds.onExposured();
        awaitServer("/evvitra/track/imp");
        Ex.click(view);
        launched();
        awaitServer("/evvitra/track/clk");
    }

    private void video() throws Exception {
        Ex.calls.clear();
        final EvvitraRewardViewListener listener = Ex.print(EvvitraRewardViewListener.class);
        VideoManager video = Ads.video(host, "1014", listener);
        Ex.awaitCall("onRewardVideoCached", 10000);
        say("isReady " + video.isReady());
        // the device's decoder: the cached mp4 plays 5 s
        File[] cached = new File(FileUtil.getExternalStorageDirctory(host, "evvitra")).listFiles();
        for (File file : cached) {
            say("cached " + file.getName() + " (" + file.length() + " bytes)");
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        }
        video.showVideo();
        Activity player = Ex.launchStarted();
        for (int second = 0; second < 6; second++) {
            Ex.advance(1000);
            if (second == 1) {
                find(player.getWindow().getDecorView(), CheckBox.class, null).performClick();
            }
        }
        say("isReady after show " + video.isReady());
        View page = player.getWindow().getDecorView();
        awaitServer("/evvitra/media/evvitra.png");
        Ex.idle(500);
        Ex.click(page.findViewById(evvitra.cn.ad.R.id.iv_evvitra_reward_end_image));
        launched();
        page.findViewById(evvitra.cn.ad.R.id.iv_evvitra_reward_closed).performClick();
        say("player finishing: " + player.isFinishing());
    }

    /** An APK ad: DownloadManager downloads it, the receiver installs it, the installer adds the app. */
    private void download() throws Exception {
        spot("3001");
        DownloadManager downloads = host.getSystemService(DownloadManager.class);
        long id = PreferenceManager.getDefaultSharedPreferences(host).getLong("downId", -1);
        DownloadManager.Request request = shadowOf(downloads).getRequest(id);
        Uri source = shadowOf(request).getUri();
        File target = new File(shadowOf(request).getDestination().getPath());
        target.getParentFile().mkdirs();
        try (InputStream in = new URL(source.toString()).openStream()) {
            Files.write(target.toPath(), in.readAllBytes());
        }
        say("DownloadManager fetched " + source.getPath() + " into " + target.getName());
        host.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        Ex.idle(300);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        say("installer asked: " + install.getAction() + " " + install.getData() + " " + install.getType());
        awaitServer("/evvitra/track/downloaded");
        host.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:evvitra.demo.app")));
        Ex.idle(300);
        awaitServer("/evvitra/track/installed");
    }

    /** Prints and starts the Activity the SDK asked for; a deeplink or installer intent is only printed. */
    private void launched() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        if (intent != null && intent.getComponent() == null) {
            say("starts " + shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        } else if (Ex.launchStarted() == null) {
            say("no Activity started");
        }
    }

    private static void awaitServer(String prefix) {
        Ex.await(() -> !AdServer.received(prefix).isEmpty(), 10000);
    }

    private static void say(String text) {
        System.out.println("example: " + text);
    }

    /** The first view of the type below root whose text or description starts with text (any, if null). */
    static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root)) {
            CharSequence shown = root instanceof TextView ? ((TextView) root).getText() : root.getContentDescription();
            if (text == null || shown != null && shown.toString().startsWith(text)) {
                return type.cast(root);
            }
        }
        if (root instanceof ViewGroup && !(root instanceof WebView)) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
