package evvitra.example.jobs;

import java.util.List;

import evvitra.cn.inter.draw.EvvitraDrawExpressViewListener;
import evvitra.cn.inter.draw.EvvitraDrawViewListener;
import evvitra.cn.inter.javabean.NativeDrawAd;
import evvitra.example.Ads;
import evvitra.example.Ex;
import evvitra.example.HostActivity;
import evvitra.example.Job;

/** draw [scene NAME]: a draw (full-screen video feed) ad through DrawManager (by default from the scene "lobby"): shown, tapped. */
public class DrawJob implements Job {

    @Override
    public void run(HostActivity host, String[] args) {
        Ads.init(host);
        show(host, Ads.place(args));
    }

    public static void show(HostActivity host, String place) {
        Ads.draw(host, place, Ex.print(EvvitraDrawViewListener.class));
        if (!Ads.shown(host, "onDrawExpressAdLoad") || !Ex.called("onDrawExpressAdLoad")) {
            return;
        }
        NativeDrawAd item = (NativeDrawAd) ((List<?>) Ex.args("onDrawExpressAdLoad")[1]).get(0);
        item.setDrawExpressViewListener(Ex.print(EvvitraDrawExpressViewListener.class));
        Ex.awaitCall("onDrawRequestSuccess", 2000);
        host.content.addView(item.getView());
        Ex.awaitCall("onDrawShowSuccess", 2000);
        Ads.tap(host, "ad");
        Ex.awaitCall("onDrawClicked", 2000);
    }
}
