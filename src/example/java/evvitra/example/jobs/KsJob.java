package evvitra.example.jobs;

/** ks KIND: an ad of the ks (com.kwad) adapters (evvitra.cn.ks) through its manager (NetworkJob). */
public class KsJob extends NetworkJob {
    public static final String KINDS = "splash, native, self-render, draw, content, video";

    public KsJob() {
        super(KINDS, "ks", 0);
    }
}
