package evvitra.example.jobs;

/** inmobi KIND [failover]: an ad of the InMobi adapters (evvitra.cn.inm) through its manager (NetworkJob). */
public class InmobiJob extends NetworkJob {
    public static final String KINDS = "splash, banner, interstitial, native, self-render, video";

    public InmobiJob() {
        super(KINDS, null, 63);
    }
}
