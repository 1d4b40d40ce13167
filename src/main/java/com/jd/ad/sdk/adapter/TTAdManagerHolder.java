package com.jd.ad.sdk.adapter;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Starts the tt (com.bytedance) SDK once, under the app id of the first TT adapter that loads, and
 * hands out its manager.
 */
public class TTAdManagerHolder {
    public static boolean initialized;

    /**
     * False when the app is built without the tt SDK.
     */
    public static boolean isAvailable() {
        try {
            Class.forName("com.bytedance.sdk.openadsdk.TTAdSdk");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static synchronized void init(Context context, String appId) {
        if (initialized) {
            return;
        }
        TTAdSdk.init(context, new TTAdConfig.Builder().appId(appId).build());
        initialized = true;
    }

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}
