package app.analytics.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jd.ad.sdk.JdSetup;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ad.config.ConfigManager;
import app.ad.sdk.core.model.config.AdConfig;
import evvitra.example.Ex;
import evvitra.example.jobs.JdJob;
import standin.server.AdServer;
import standin.server.JdRoutes;

@RunWith(RobolectricTestRunner.class)
public class EventManagerTest {

    @Test
    public void anAdsEventsReachTheLogServerUnderTheAppKey() throws Exception {
        JdJob.events(JdSetup.start(true), "jd-splash");
        assertEquals(Arrays.asList(1, 2, 3, 4, 4), uploadedTypes());
        assertEquals(0, EventManager.getInstance().storage.loadEvents().size());
    }

    @Test
    public void eventsHeldWhileTheConfigHasNoAppKeyGoOnceAKeyComes() throws Exception {
        JdSetup.start(false);
        JSONObject config = new JSONObject(JdRoutes.config());
        config.getJSONObject("settings").put("appKey", "");
        ConfigManager.handleConfig(JdJob.APP_ID, AdConfig.fromJson(config));
        EventManager.getInstance().trackEvent(1, new JSONObject().put("tp", 1));
        Ex.idle(500);
        JdJob.storeConfig();
        EventManager.getInstance().trackEvent(3, new JSONObject().put("tp", 3));
        assertTrue(Ex.await(() -> uploadedTypes().contains(3), 3000));
    }

    private static List<Integer> uploadedTypes() {
        List<Integer> types = new ArrayList<>();
        for (AdServer.Request upload : AdServer.received("/jd/v1/an")) {
            if (upload.param("k") != null) {
                for (JsonElement event : JsonParser.parseString(upload.text()).getAsJsonObject().getAsJsonArray("events")) {
                    types.add(event.getAsJsonObject().get("tp").getAsInt());
                }
            }
        }
        return types;
    }

    /** An upload that fails keeps its events, which go with the next upload. */
    @Test
    public void eventsOfAFailedUploadGoWithTheNextUpload() throws Exception {
        JdSetup.start(false);
        JSONObject config = new JSONObject(JdRoutes.config());
        config.getJSONObject("logConfig").put("uploadUrl", "http://127.0.0.1:1/jd/v1/an");
        ConfigManager.handleConfig(JdJob.APP_ID, AdConfig.fromJson(config));
        EventManager.getInstance().trackEvent(1, new JSONObject().put("tp", 1));
        Ex.idle(500);
        JdJob.storeConfig();
        EventManager.getInstance().trackEvent(3, new JSONObject().put("tp", 3));
        assertTrue(Ex.await(() -> uploadedTypes().equals(Arrays.asList(1, 3)), 3000));
    }

    /** A tracker's answer that comes while a batch is out settles nothing of the batch: no event goes twice. */
    @Test
    public void aTrackerThatFailsWhileABatchIsOutSendsNoEventTwice() throws Exception {
        JdSetup.start(false);
        CountDownLatch answer = new CountDownLatch(1);
        AdServer.route("/jd/v1/an-slow", request -> {
            answer.await(3, TimeUnit.SECONDS);
            return AdServer.Response.json("{\"code\":0}");
        });
        JSONObject config = new JSONObject(JdRoutes.config());
        config.getJSONObject("logConfig").put("uploadUrl", AdServer.url() + "/jd/v1/an-slow");
        ConfigManager.handleConfig(JdJob.APP_ID, AdConfig.fromJson(config));
        EventManager.getInstance().trackEvent(1, new JSONObject().put("tp", 1));
        assertTrue(Ex.await(() -> !AdServer.received("/jd/v1/an").isEmpty(), 2000));
        EventManager.getInstance().flushEvents(new String[]{"http://127.0.0.1:1/track"});
        Ex.idle(300);
        EventManager.getInstance().trackEvent(2, new JSONObject().put("tp", 2));
        Ex.idle(300);
        answer.countDown();
        Ex.idle(1000);
        assertEquals(Arrays.asList(1, 2), uploadedTypes());
    }
}
