package com.jd.ad.sdk;

import org.robolectric.Robolectric;

import app.ad.render.PlacementCache;
import app.ad.storage.AdConfigProvider;
import app.analytics.event.EventDatabase;
import app.analytics.event.EventManager;
import app.common.util.SpUtils;
import evvitra.example.Ex;
import evvitra.example.HostActivity;
import evvitra.example.jobs.JdJob;

/** What each com.jd.ad.sdk test starts from: the stand-in servers, the SDK state of a new process, a host, the SDK started. */
public final class JdSetup {

    private JdSetup() {
    }

    public static HostActivity start(boolean storedConfig) throws Exception {
        Ex.start();
        // a new process has no earlier test's preferences, placements, config or event store
        SpUtils.instances.clear();
        PlacementCache.cache = null;
        PlacementCache.defaultCache.clear();
        AdConfigProvider.cachedConfig = null;
        if (EventDatabase.instance != null) {
            EventDatabase.instance.close();
        }
        EventManager.getInstance().storage = null;
        EventDatabase.instance = null;
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        JdJob.init(host);
        if (storedConfig) {
            JdJob.storeConfig();
        }
        return host;
    }
}
