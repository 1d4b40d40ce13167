package evvitra.example.jobs;

/** sig KIND [failover]: an ad of the Sigmob adapters (evvitra.cn.sig) through its manager (NetworkJob). */
public class SigJob extends NetworkJob {
    public static final String KINDS = "splash, video";

    public SigJob() {
        super(KINDS, null, 61);
    }
}
