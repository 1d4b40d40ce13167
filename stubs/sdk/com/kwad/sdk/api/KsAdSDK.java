/* Stand-in for the ks (com.kwad) ad SDK's entry point: keeps the app id that its loads need. */
package com.kwad.sdk.api;

import android.content.Context;

public final class KsAdSDK {

    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();
    static String appId;

    private KsAdSDK() {
    }

    public static boolean init(Context context, SdkConfig config) {
        appId = config.appId;
        return appId != null && !appId.isEmpty();
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
