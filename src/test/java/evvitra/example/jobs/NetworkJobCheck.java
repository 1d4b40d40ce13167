package evvitra.example.jobs;

import static org.junit.Assert.assertTrue;

import org.robolectric.Robolectric;

import evvitra.example.Ex;
import evvitra.example.HostActivity;
import evvitra.example.Job;
import standin.server.AdServer;

/** Runs each ad kind of a network's job and checks what the host and the tracking server saw. */
public final class NetworkJobCheck {

    private NetworkJobCheck() {
    }

    /** The callback that ends each kind's run. */
    private static String last(String kind) {
        switch (kind) {
            case "splash":
                return "onSplashClosed";
            case "banner":
                return "onBannerClicked";
            case "interstitial":
                return "onSpotClosed";
            case "draw":
                return "onDrawClicked";
            case "content":
                return "onContentViewLoad";
            case "video":
                return "onRewardVideoClosed";
            default:
                return "onNativeClicked";
        }
    }

    public static void runAll(Job job, String network, String sdk, String kinds) throws Exception {
        for (String kind : kinds.split(", ")) {
            Ex.start();
            job.run(Robolectric.buildActivity(HostActivity.class).setup().get(), new String[]{kind});
            Ex.idle(100);
            String tag = "tagid=" + network + "-" + kind;
            assertTrue(kind + ": " + Ex.calls, Ex.called(last(kind)));
            if (!kind.equals("content")) {
                // the first entry, of another network with an empty slot, failed over to this one; trackers come
                // in from the HTTP client's threads
                String tracked = "{" + tag + ", sdk=" + sdk + "}";
                assertTrue(kind + ": " + AdServer.received("/evvitra/track/"), Ex.await(() -> {
                    String requests = AdServer.received("/evvitra/track/").toString();
                    return requests.contains("req " + tracked)
                            && requests.replace("req " + tracked, "").contains("req {" + tag + ", sdk=")
                            && requests.contains("resp " + tracked) && requests.contains("imp " + tracked)
                            && requests.contains("clk " + tracked);
                }, 3000));
            }
        }
    }
}
