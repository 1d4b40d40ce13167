package evvitra.example.jobs;

/** tt KIND: an ad of the tt (com.bytedance) adapters (evvitra.cn.tt) through its manager (NetworkJob). */
public class TtJob extends NetworkJob {
    public static final String KINDS = "splash, banner, interstitial, native, draw, video";

    public TtJob() {
        super(KINDS, "tt", 0);
    }
}
