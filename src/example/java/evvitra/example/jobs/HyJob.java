package evvitra.example.jobs;

/** hy KIND [failover]: an ad of the HyAdX adapters (evvitra.cn.hy) through its manager (NetworkJob). */
public class HyJob extends NetworkJob {
    public static final String KINDS = "banner, splash, video";

    public HyJob() {
        super(KINDS, null, 62);
    }
}
