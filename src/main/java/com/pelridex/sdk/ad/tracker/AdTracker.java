package com.pelridex.sdk.ad.tracker;

import android.net.Uri;
import android.util.Log;

import com.pelridex.sdk.WNAdSdk;
import com.pelridex.sdk.ad.model.AdInfo;
import com.pelridex.sdk.ad.utils.HttpUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Reports ad events to the ad server's /pelridex/track, one GET each, in the order they happen. */
public final class AdTracker {
    private static final ExecutorService sender = Executors.newSingleThreadExecutor();

    private AdTracker() {
    }

    public static void trackImpression(AdInfo ad) {
        send(ad, "impression");
    }

    /** component: 0 the bottom bar, 1 the end cover. */
    public static void trackComponentShow(AdInfo ad, int component) {
        send(ad, "component_show", "component", String.valueOf(component));
    }

    public static void trackClick(AdInfo ad, int component) {
        send(ad, "click", "component", String.valueOf(component));
    }

    public static void trackClose(AdInfo ad) {
        send(ad, "close");
    }

    public static void trackSkip(AdInfo ad) {
        send(ad, "skip");
    }

    public static void trackVideoComplete(AdInfo ad) {
        send(ad, "video_complete");
    }

    public static void trackReward(AdInfo ad) {
        send(ad, "reward");
    }

    public static void trackError(AdInfo ad, int code, String message) {
        send(ad, "error", "code", String.valueOf(code), "msg", message);
    }

    /** How long a page was in front (state 0, reported on pause) or away (state 1, on resume). */
    public static void trackStayDuration(int page, int state, long millis) {
        sendEvent("stay", null, null, null, "page", String.valueOf(page), "state", String.valueOf(state), "duration", String.valueOf(millis));
    }

    /** A playback event of the ad's video player. */
    public static void trackVideo(String requestId, String adId, String slotId, String event) {
        sendEvent(event, requestId, adId, slotId);
    }

    private static void send(AdInfo ad, String event, String... params) {
        sendEvent(event, ad.requestId, ad.adId, ad.slotId, params);
    }

    private static void sendEvent(String event, String requestId, String adId, String slotId, String... params) {
        Uri.Builder builder = Uri.parse(WNAdSdk.getServerUrl() + "/pelridex/track").buildUpon().appendQueryParameter("event", event);
        if (adId != null) {
            builder.appendQueryParameter("request_id", requestId).appendQueryParameter("ad_id", adId).appendQueryParameter("slot_id", slotId);
        }
        for (int i = 0; i + 1 < params.length; i += 2) {
            builder.appendQueryParameter(params[i], params[i + 1]);
        }
        final String url = builder.build().toString();
        sender.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpUtil.get(url);
                } catch (Exception e) {
                    Log.w("AdTracker", "not sent: " + url + " " + e);
                }
            }
        });
    }
}
