/* Stand-in for the tt (com.bytedance) ad SDK's entry point: keeps the app id that its loads need. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {

    private static final TTAdManager MANAGER = new TTAdManager();
    static String appId;

    private TTAdSdk() {
    }

    public static TTAdManager init(Context context, TTAdConfig config) {
        appId = config.appId;
        return MANAGER;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
