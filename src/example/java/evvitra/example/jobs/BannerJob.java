package evvitra.example.jobs;

import evvitra.cn.inter.banner.EvvitraBannerViewListener;
import evvitra.example.Ads;
import evvitra.example.Ex;
import evvitra.example.HostActivity;
import evvitra.example.Job;

/** banner [SLOT | scene NAME]: a banner through BannerManager (by default from the scene "lobby"): shown, tapped, closed. */
public class BannerJob implements Job {

    @Override
    public void run(HostActivity host, String[] args) {
        Ads.init(host);
        show(host, Ads.place(args));
    }

    public static void show(HostActivity host, String place) {
        Ads.banner(host, place, Ex.print(EvvitraBannerViewListener.class));
        if (!Ads.shown(host, "onBannerShowSuccess")) {
            return;
        }
        Ads.tap(host, "ad");
        Ex.awaitCall("onBannerClicked", 2000);
        Ads.tap(host, "close");
        Ex.awaitCall("onBannerClose", 1000);
    }
}
