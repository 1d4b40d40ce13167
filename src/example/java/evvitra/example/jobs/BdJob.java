package evvitra.example.jobs;

/** bd KIND: an ad of the bd (com.baidu) adapters (evvitra.cn.bd) through its manager (NetworkJob). */
public class BdJob extends NetworkJob {
    public static final String KINDS = "splash, banner, interstitial, video";

    public BdJob() {
        super(KINDS, "bd", 0);
    }
}
