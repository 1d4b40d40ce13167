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

import ad.config.ConfigManager;
import app.ad.sdk.core.model.config.AdConfig2;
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
        ConfigManager.handleConfig(JdJob.APP_ID, AdConfig2.fromJson(config));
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
}
