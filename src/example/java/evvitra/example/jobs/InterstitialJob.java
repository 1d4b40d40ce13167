package evvitra.example.jobs;

import evvitra.cn.inter.spot.EvvitraSpotViewListener;
import evvitra.example.Ads;
import evvitra.example.Ex;
import evvitra.example.HostActivity;
import evvitra.example.Job;

/** interstitial [SLOT | scene NAME]: an interstitial through SpotManager (by default from the scene "lobby"): shown, tapped, closed. */
public class InterstitialJob implements Job {

    @Override
    public void run(HostActivity host, String[] args) {
        Ads.init(host);
        show(host, Ads.place(args));
    }

    public static void show(HostActivity host, String place) {
        Ads.spot(host, place, Ex.print(EvvitraSpotViewListener.class));
        if (!Ads.shown(host, "onSpotShowSuccess")) {
            return;
        }
        Ads.tap(host, "ad");
        Ex.awaitCall("onSpotClicked", 2000);
        Ads.tap(host, "close");
        Ex.awaitCall("onSpotClosed", 2000);
    }
}
