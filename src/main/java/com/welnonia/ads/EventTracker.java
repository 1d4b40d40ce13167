package com.welnonia.ads;

import android.net.Uri;

import java.util.Collections;

/**
 * Reports the SDK's own ad events (load, fetched, show, click per slot) to the ad server.
 */
public class EventTracker {
    public static void track(String category, String action, String codeId, String posId, String label, String page, String source, String extra) {
        String url = Uri.parse(SdkConfig.server).buildUpon().appendPath("event")
                .appendQueryParameter("category", category).appendQueryParameter("action", action)
                .appendQueryParameter("code", codeId).appendQueryParameter("pos", posId)
                .appendQueryParameter("label", label).appendQueryParameter("page", page)
                .appendQueryParameter("source", source).appendQueryParameter("extra", extra)
                .appendQueryParameter("app", SdkConfig.appId).build().toString();
        AdRequester.track(Collections.singletonList(url));
    }
}
