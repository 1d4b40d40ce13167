package evvitra.example.jobs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelridex.sdk.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import evvitra.cn.inter.video.EvvitraRewardViewListener;
import evvitra.cn.manager.video.VideoManager;
import evvitra.example.Ads;
import evvitra.example.Ex;
import evvitra.example.HostActivity;
import evvitra.example.Job;
import standin.server.AdServer;

import java.io.File;

/**
 * The ylb reward video: ARGS = [TAG] [watch|skip|timeout]. The tag's waterfall has one ylb entry, whose
 * slot's ad (pelridex.json) sets the interaction type: ylb-video a landing page, ylb-app an app download, ylb-wechat, ylb-alipay, ylb-qq,
 * ylb-wepub an account; ylb-broken has a video the player cannot read. "watch" plays to the end and
 * clicks the end cover, "skip" skips (cancels once, then confirms), "timeout" has the player take
 * longer to prepare than the ad allows. Each way ends with the close button if the ad is still open.
 */
public class YlbJob implements Job {

    @Override
    public void run(HostActivity host, String[] args) throws Exception {
        String way = args.length > 1 ? args[1] : "watch";
        Activity ad = show(host, args.length > 0 ? args[0] : "ylb-video", way.equals("timeout") ? 60000 : 300);
        if (ad == null) {
            return;
        }
        for (int second = 0; second < 5 && !ad.isFinishing() && !shown(ad, R.id.reward_ad_cover); second++) {
            Ex.advance(second == 0 ? 300 : 1000);
            if (shown(ad, R.id.reward_ad_cover) || ad.isFinishing()) {
                break;
            }
            System.out.println("example: " + (shown(ad, R.id.reward_ad_loading) ? "loading" : "countdown " + text(ad, R.id.reward_ad_countdown))
                    + (shown(ad, R.id.reward_ad_jump) ? ", skip shown" : ""));
            if (way.equals("skip") && shown(ad, R.id.reward_ad_jump)) {
                skip(ad, AlertDialog.BUTTON_NEGATIVE);
                Ex.advance(500);
                skip(ad, AlertDialog.BUTTON_POSITIVE);
            }
        }
        if (shown(ad, R.id.reward_ad_cover)) {
            System.out.println("example: end cover: " + text(ad, R.id.reward_ad_cover_app_name) + " / "
                    + text(ad, R.id.reward_ad_cover_info_detail) + " [" + text(ad, R.id.reward_ad_cover_action) + "]");
            if (way.equals("watch")) {
                Ex.click(ad.findViewById(R.id.reward_ad_cover));
                opened(ad);
            }
            Ex.click(ad.findViewById(R.id.reward_ad_close));
        }
        Ex.advance(100);
        System.out.println("example: ad " + (ad.isFinishing() ? "closed" : "still open") + "; trackers: " + AdServer.received("/pelridex/track").size());
    }

    /**
     * Loads the waterfall of the tag id (evvitra.json: one ylb entry, whose slot is named like the tag) through
     * VideoManager, which builds the ylb adapter for "ylb"/"199"; waits for the ad to be cached,
     * shows it and starts its Activity; null when the load failed. The device's player prepares the
     * cached video for that long.
     */
    public static Activity show(HostActivity host, String tag, int prepareMillis) throws Exception {
        Ads.init(host);
        int before = Ex.calls.size();
        VideoManager manager = Ads.video(host, tag, Ex.print(EvvitraRewardViewListener.class));
        Ex.await(() -> calledSince(before, "onRewardVideoCached") || calledSince(before, "onRewardVideoRequestFailed"), 5000);
        if (!calledSince(before, "onRewardVideoCached")) {
            return null;
        }
        Ex.playable(new File(host.getCacheDir(), "ad_cache"), prepareMillis);
        manager.showVideo();
        return Ex.launchStarted();
    }

    private static boolean calledSince(int index, String name) {
        for (String call : Ex.calls.subList(index, Ex.calls.size())) {
            if (call.startsWith(name + "(")) {
                return true;
            }
        }
        return false;
    }

    public static boolean shown(Activity ad, int id) {
        return ad.findViewById(id).getVisibility() == View.VISIBLE;
    }

    public static CharSequence text(Activity ad, int id) {
        return ((TextView) ad.findViewById(id)).getText();
    }

    public static void skip(Activity ad, int button) {
        Ex.click(ad.findViewById(R.id.reward_ad_jump));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        System.out.println("example: dialog \"" + Shadows.shadowOf(dialog).getMessage() + "\", clicks " + dialog.getButton(button).getText());
        dialog.getButton(button).performClick();
        Ex.advance(100);
    }

    /** What the cover's click opened: an app, a page, or the APK download, which it runs. */
    private static void opened(Activity ad) throws Exception {
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent != null) {
            System.out.println("example: the click opens " + intent.getData());
            return;
        }
        Ex.runStartedServices();
        Ex.await(() -> text(ad, R.id.reward_ad_cover_action).toString().equals(ad.getString(R.string.ad_notification_install)), 5000);
        System.out.println("example: download over, cover button [" + text(ad, R.id.reward_ad_cover_action) + "]");
        Ex.click(ad.findViewById(R.id.reward_ad_cover));
        Intent install = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("example: the second click installs " + (install == null ? null : install.getData()));
    }
}
