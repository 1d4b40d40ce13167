package evvitra.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import standin.server.AdServer;

/** Runs the example's jobs in the tests and reads what the host heard and the stand-in server got. */
public final class JobCheck {

    /** The callbacks that a used ad of each kind gives, in order. */
    private static final Map<String, String[]> USED = new TreeMap<>();

    static {
        USED.put("splash", new String[]{"onSplashShowSuccess", "onSplashClicked", "onSplashClosed"});
        USED.put("banner", new String[]{"onBannerShowSuccess", "onBannerClicked"});
        USED.put("interstitial", new String[]{"onSpotShowSuccess", "onSpotClicked", "onSpotClosed"});
        USED.put("native", new String[]{"onNativeRequestSuccess", "onNativeExposure", "onNativeClicked"});
        USED.put("self-render", USED.get("native"));
        USED.put("draw", new String[]{"onDrawExpressAdLoad", "onDrawShowSuccess", "onDrawClicked"});
        USED.put("content", new String[]{"onContentViewLoad"});
        USED.put("video", new String[]{"onRewardVideoCached", "onRewardVideoPlayStart", "onRewardVideoClicked",
                "onRewardVideoClosed"});
    }

    private JobCheck() {
    }

    /**
     * Runs each kind of a network's job ("NETWORK KIND"): the ad is used as its kind's callbacks tell, and on the
     * kind's tag id the network (its sdk name) tracked request, response, impression and click; with failover, an
     * entry of another network came first and failed (only its request tracked).
     */
    public static void eachKind(String network, String kinds, String sdk, boolean failover) throws Exception {
        for (String kind : kinds.split(", ")) {
            run(network + " " + kind);
            used(kind);
            String tagid = AdServer.received("/evvitra/mul").get(0).param("tagid");
            if (!kind.equals("content")) {
                Ex.await(() -> String.valueOf(events(tagid).get(sdk)).equals("[clk, imp, req, resp]"), 3000);
                Map<String, Set<String>> events = events(tagid);
                assertEquals(kind + ": " + events, "[clk, imp, req, resp]", String.valueOf(events.remove(sdk)));
                assertEquals(kind + ": " + events, failover, !events.isEmpty());
                for (Set<String> other : events.values()) {
                    assertEquals(kind + ": " + events, "[req]", other.toString());
                }
            }
        }
    }

    /** Asserts that the host heard the callbacks of a used ad of the kind, in order. */
    public static void used(String kind) {
        inOrder(USED.get(kind));
    }

    /** Starts the servers, then runs the job named so (e.g. "tt splash", "banner scene lobby") on a new host. */
    public static void run(String job) throws Exception {
        Ex.start();
        String[] words = job.split(" ");
        Job.named(words[0]).run(Ex.host(), java.util.Arrays.copyOfRange(words, 1, words.length));
        Ex.idle(100);
    }

    /** Asserts that the host heard these callbacks in this order (others may come between them). */
    public static void inOrder(String... callbacks) {
        int at = -1;
        for (String callback : callbacks) {
            int found = at + 1;
            while (found < Ex.calls.size() && !Ex.calls.get(found).startsWith(callback + "(")) {
                found++;
            }
            assertTrue(callback + " in order in " + Ex.calls, found < Ex.calls.size());
            at = found;
        }
    }

    /** Asserts the tracker events that the server got for a tag id, by network, e.g. "{csj=[req], gdt=[clk, imp, req, resp]}". */
    public static void tracked(String tagid, String expected) {
        Ex.await(() -> tracked(tagid).equals(expected), 3000);
        assertEquals(tagid, expected, tracked(tagid));
    }

    private static String tracked(String tagid) {
        return events(tagid).toString();
    }

    /** The tracker events that the server got for a tag id, by the network (sdk name) that sent them. */
    private static Map<String, Set<String>> events(String tagid) {
        Map<String, Set<String>> events = new TreeMap<>();
        for (AdServer.Request request : AdServer.received("/evvitra/track/")) {
            if (tagid.equals(request.param("tagid"))) {
                events.computeIfAbsent(request.param("sdk"), sdk -> new TreeSet<>()).add(request.path.substring(15));
            }
        }
        return events;
    }
}
