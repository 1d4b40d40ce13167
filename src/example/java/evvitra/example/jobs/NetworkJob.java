package evvitra.example.jobs;

import java.util.Arrays;
import java.util.List;

import evvitra.example.HostActivity;
import evvitra.example.Job;

/**
 * A network's job, "NETWORK KIND [failover]": the kind's job (SplashJob, BannerJob, ...) through its manager, on
 * the place that evvitra.json gives the network's ad of that kind. A named network's tag id is "NAME-KIND" (draw and
 * content: the scene NAME), a numbered one's is its number * 100 plus the kind's place in NUMBERED; with "failover"
 * it is that plus 90, a list whose first entry fails, so the next network serves the ad.
 */
public class NetworkJob implements Job {
    static final List<String> NUMBERED = Arrays.asList("banner", "interstitial", "splash", "native", "self-render", "video");
    private final String kinds;
    private final String name;
    private final int number;

    NetworkJob(String kinds, String name, int number) {
        this.kinds = kinds;
        this.name = name;
        this.number = number;
    }

    @Override
    public void run(HostActivity host, String[] args) throws Exception {
        String kind = args.length > 0 ? args[0] : "";
        if (!Arrays.asList(kinds.split(", ")).contains(kind)) {
            throw new IllegalArgumentException("ad kind " + kind + " is not one of " + kinds);
        }
        String place = name == null ? String.valueOf(number * 100 + NUMBERED.indexOf(kind)
                + (args.length > 1 && args[1].equals("failover") ? 90 : 0))
                : kind.equals("draw") || kind.equals("content") ? "scene " + name : name + "-" + kind;
        System.out.println("example: " + kind + " of " + place);
        Job.named(kind).run(host, place.split(" "));
    }
}
