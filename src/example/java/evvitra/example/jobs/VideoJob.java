package evvitra.example.jobs;

import evvitra.cn.inter.video.EvvitraRewardViewListener;
import evvitra.cn.manager.video.VideoManager;
import evvitra.example.Ads;
import evvitra.example.Ex;
import evvitra.example.HostActivity;
import evvitra.example.Job;

/**
 * video [SLOT | scene NAME]: a reward video through VideoManager (by default from the scene "lobby"): cached, shown,
 * tapped, played to its reward, closed.
 */
public class VideoJob implements Job {

    @Override
    public void run(HostActivity host, String[] args) {
        Ads.init(host);
        show(host, Ads.place(args));
    }

    public static void show(HostActivity host, String place) {
        VideoManager manager = Ads.video(host, place, Ex.print(EvvitraRewardViewListener.class));
        Ex.await(() -> Ex.called("onRewardVideoCached") || Ex.calls.toString().contains("Failed("), 10000);
        if (!Ex.called("onRewardVideoCached")) {
            return;
        }
        System.out.println("example: video ready " + manager.isReady());
        manager.showVideo();
        if (!Ads.shown(host, "onRewardVideoPlayStart")) {
            return;
        }
        Ads.tap(host, "ad");
        Ex.awaitCall("onRewardVideoClicked", 2000);
        Ex.advance(6000);
        Ex.awaitCall("onRewardVideoVerify", 2000);
        Ads.tap(host, "close");
        Ex.awaitCall("onRewardVideoClosed", 2000);
    }
}
