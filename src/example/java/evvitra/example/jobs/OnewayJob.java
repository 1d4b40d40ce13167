package evvitra.example.jobs;

/** oneway KIND [failover]: an ad of the OneWay adapters (cn.evvitra.evvitra_oneway) through its manager (NetworkJob). */
public class OnewayJob extends NetworkJob {
    public static final String KINDS = "splash, interstitial, native, video";

    public OnewayJob() {
        super(KINDS, null, 65);
    }
}
