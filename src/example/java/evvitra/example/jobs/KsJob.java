package evvitra.example.jobs;

import evvitra.example.HostActivity;
import evvitra.example.Job;

/**
 * ks KIND: the ks adapter's ad kind (splash, native, self-render, draw, content, video)
 * through the waterfall of tag id "ks-KIND".
 */
public class KsJob implements Job {

    public static final String KINDS = "splash, native, self-render, draw, content, video";

    @Override
    public void run(HostActivity host, String[] args) {
        if (args.length == 0 || !WaterfallAds.run(host, "ks", args[0], KINDS)) {
            System.out.println("example: ks KIND, KIND one of: " + KINDS);
        }
    }
}
