package com.welnonia.ads;

import android.content.Context;

import org.json.JSONObject;

/**
 * Small helpers of the loaders: the slot id in an ad's extra info, the user agent of requests.
 */
public class SdkUtils {
    /** The numeric slot id in the ad's extra info ({"slot_id":..}), or 0. */
    public static int getSlotId(String extraInfo) {
        try {
            return new JSONObject(extraInfo).optInt("slot_id");
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getUserAgent(Context context) {
        String agent = System.getProperty("http.agent");
        return agent == null ? "Android" : agent;
    }
}
