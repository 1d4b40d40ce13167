package evvitra.example.jobs;

import android.widget.TextView;

import evvitra.cn.inter.splash.EvvitraSplashViewListener;
import evvitra.example.Ads;
import evvitra.example.Ex;
import evvitra.example.HostActivity;
import evvitra.example.Job;

/**
 * splash [SLOT | scene NAME]: a splash through SplashManager (by default from the scene "lobby"): shown, tapped,
 * skipped (or its countdown runs out); the host then moves on to its target screen.
 */
public class SplashJob implements Job {

    @Override
    public void run(HostActivity host, String[] args) {
        Ads.init(host);
        show(host, Ads.place(args));
    }

    public static void show(HostActivity host, String place) {
        TextView skip = new TextView(host);
        skip.setText("skip");
        host.content.addView(skip);
        Ads.splash(host, place, skip, Ex.print(EvvitraSplashViewListener.class));
        if (!Ads.shown(host, "onSplashShowSuccess")) {
            return;
        }
        Ads.tap(host, "ad");
        Ex.awaitCall("onSplashClicked", 2000);
        Ex.advance(1000);
        if (!Ads.tap(host, "skip") && !Ex.click(skip)) {
            Ex.advance(6000);
        }
        Ex.awaitCall("onSplashClosed", 2000);
        System.out.println("example: next screen " + Ex.launchStarted());
    }
}
