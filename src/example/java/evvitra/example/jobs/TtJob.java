package evvitra.example.jobs;

import evvitra.example.HostActivity;
import evvitra.example.Job;

/**
 * tt KIND: the tt adapter's ad kind (splash, banner, interstitial, native, draw, video)
 * through the waterfall of tag id "tt-KIND".
 */
public class TtJob implements Job {

    public static final String KINDS = "splash, banner, interstitial, native, draw, video";

    @Override
    public void run(HostActivity host, String[] args) {
        if (args.length == 0 || !WaterfallAds.run(host, "tt", args[0], KINDS)) {
            System.out.println("example: tt KIND, KIND one of: " + KINDS);
        }
    }
}
