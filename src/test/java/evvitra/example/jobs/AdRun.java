package evvitra.example.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import evvitra.example.Ex;
import standin.server.AdServer;

/** Runs one ad kind of a network as its example job does, and checks what the host heard and the server got. */
public final class AdRun {

    private AdRun() {
    }

    /**
     * Runs "KIND [failover]" of the network numbered so, checks that the callbacks came in that order and that
     * the network named sdk got its request, response, impression and click tracked; returns the tag id.
     */
    public static String check(String sdk, int network, String kind, String... callbacks) {
        Ex.start();
        String tagid = NetworkAds.run(Ex.host(), network, kind.split(" "));
        int at = -1;
        for (String callback : callbacks) {
            int found = at + 1;
            while (found < Ex.calls.size() && !Ex.calls.get(found).startsWith(callback + "(")) {
                found++;
            }
            assertTrue(callback + " in order in " + Ex.calls, found < Ex.calls.size());
            at = found;
        }
        Set<String> all = new TreeSet<>(Arrays.asList("clk", "imp", "req", "resp"));
        Ex.await(() -> trackers(tagid, sdk).equals(all), 3000);
        assertEquals(all, trackers(tagid, sdk));
        return tagid;
    }

    /** The tracker events ("clk", "imp", "req", "resp") the server got for a tag id from one network. */
    public static Set<String> trackers(String tagid, String sdk) {
        Set<String> events = new TreeSet<>();
        for (AdServer.Request request : AdServer.received("/evvitra/track/")) {
            if (tagid.equals(request.param("tagid")) && sdk.equals(request.param("sdk"))) {
                events.add(request.path.substring("/evvitra/track/".length()));
            }
        }
        return events;
    }
}
