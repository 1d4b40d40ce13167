package com.welnonia.ads;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * What the SDK holds from init: the app context, the ad requester, the ads' tracker sender and the
 * app's settings.
 */
public class AppContextHolder {
    private static Context context;
    private static AdRequester requester;
    private static TrackUrlManager trackUrlManager;
    private static Settings settings = new Settings();

    /**
     * Called by SdkAgent.init: asks the config server for the app's settings. Another app's
     * settings don't apply: an app starts from the defaults until its own have come.
     */
    public static void init(Context appContext, boolean otherApp) {
        context = appContext.getApplicationContext();
        if (otherApp) {
            settings = new Settings();
        }
        final Settings target = settings;
        ConfigReporter.getInstance().requestConfig(context, new ConfigCallback() {
            @Override
            public void onSuccess(final String config) {
                AdRequester.main.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            target.update(new JSONObject(config));
                        } catch (JSONException e) {
                            Logger.debug("config unreadable: " + e);
                        }
                    }
                });
            }

            @Override
            public void onError(int code, String message) {
                Logger.debug("no config: " + code + " " + message);
            }
        });
    }

    public static Context getContext() {
        return context;
    }

    public static synchronized AdRequester getAdRequester() {
        if (requester == null) {
            requester = new AdRequester();
        }
        return requester;
    }

    /** Sends an ad's trackers through the TrackUrlManager, which tracks the first address of each TrackInfo. */
    static void track(List<String> urls, String type) {
        List<TrackInfo> trackers = new ArrayList<>();
        for (String url : urls) {
            trackers.add(new TrackInfo(Collections.singletonList(url), "", "", null));
        }
        synchronized (AppContextHolder.class) {
            if (trackUrlManager == null) {
                trackUrlManager = new TrackUrlManager(context);
            }
        }
        trackUrlManager.trackUrls(trackers, type, null);
    }

    public static Settings getSettings() {
        return settings;
    }

    /** The app's settings: the ad switch, and the slots whose videos are cached and preloaded. */
    public static class Settings {
        boolean enabled = true;
        private final Set<String> videoCache = new HashSet<>();
        private final Set<String> videoPreload = new HashSet<>();

        void update(JSONObject answer) {
            enabled = answer.optBoolean("enabled", true);
            fill(videoCache, answer.optJSONArray("videoCache"));
            fill(videoPreload, answer.optJSONArray("videoPreload"));
        }

        private static void fill(Set<String> slots, JSONArray array) {
            slots.clear();
            for (int i = 0; array != null && i < array.length(); i++) {
                slots.add(array.optString(i));
            }
        }

        public boolean isVideoCacheEnabled(String slotId) {
            return videoCache.contains(slotId);
        }

        public boolean isVideoPreloadEnabled(String slotId) {
            return videoPreload.contains(slotId);
        }
    }
}
