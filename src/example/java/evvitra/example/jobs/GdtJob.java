package evvitra.example.jobs;

/** gdt KIND: an ad of the gd (com.qq.e) adapters (evvitra.cn.gd) through its manager (NetworkJob). */
public class GdtJob extends NetworkJob {
    public static final String KINDS = "splash, banner, interstitial, native, self-render, video";

    public GdtJob() {
        super(KINDS, "gdt", 0);
    }
}
