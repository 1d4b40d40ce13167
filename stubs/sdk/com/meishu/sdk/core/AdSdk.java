/* Stand-in for the Meishu ad SDK (com.meishu.sdk.core): the SDK's entry, which keeps the app id it was initialised with. */
package com.meishu.sdk.core;

import android.content.Context;

import standin.ads.AdPlaceholder;

public final class AdSdk {
    private static String appId;
    private static boolean debug;
    private static int downloadMode;

    private AdSdk() {
    }

    public static void setDebug(boolean debug) {
        AdSdk.debug = debug;
    }

    public static void init(Context context, String appId, boolean multiProcess, boolean personalised) {
        AdSdk.appId = appId;
    }

    public static void setDownloadMode(int downloadMode) {
        AdSdk.downloadMode = downloadMode;
    }

    /** Whether a position can be served: the SDK was initialised with an app id and the position id is given. */
    public static boolean canServe(String posId) {
        return AdPlaceholder.missing(appId, posId) == null;
    }
}
