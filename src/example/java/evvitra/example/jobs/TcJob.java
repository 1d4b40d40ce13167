package evvitra.example.jobs;

/** tc KIND [failover]: an ad of the Meishu adapters (cn.evvitra.tc) through its manager (NetworkJob). */
public class TcJob extends NetworkJob {
    public static final String KINDS = "splash, banner, interstitial, native, video";

    public TcJob() {
        super(KINDS, null, 64);
    }
}
