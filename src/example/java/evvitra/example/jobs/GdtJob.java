package evvitra.example.jobs;

import evvitra.example.HostActivity;
import evvitra.example.Job;

/**
 * gdt KIND: the gdt adapter's ad kind (splash, banner, interstitial, native, self-render, video)
 * through the waterfall of tag id "gdt-KIND".
 */
public class GdtJob implements Job {

    public static final String KINDS = "splash, banner, interstitial, native, self-render, video";

    @Override
    public void run(HostActivity host, String[] args) {
        if (args.length == 0 || !WaterfallAds.run(host, "gdt", args[0], KINDS)) {
            System.out.println("example: gdt KIND, KIND one of: " + KINDS);
        }
    }
}
