package evvitra.example.jobs;

import evvitra.example.HostActivity;
import evvitra.example.Job;

/**
 * bd KIND: the bd adapter's ad kind (splash, banner, interstitial, video)
 * through the waterfall of tag id "bd-KIND".
 */
public class BdJob implements Job {

    public static final String KINDS = "splash, banner, interstitial, video";

    @Override
    public void run(HostActivity host, String[] args) {
        if (args.length == 0 || !WaterfallAds.run(host, "bd", args[0], KINDS)) {
            System.out.println("example: bd KIND, KIND one of: " + KINDS);
        }
    }
}
