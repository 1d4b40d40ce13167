/* Stand-in for the Sigmob ad SDK (com.sigmob.windad): the SDK's entry, which keeps the app id it was started with. */
package com.sigmob.windad;

import android.app.Activity;
import android.content.Context;

import standin.ads.AdPlaceholder;

public class WindAds {
    private static final WindAds SHARED = new WindAds();
    private WindAdOptions options;
    private boolean debug;

    public static WindAds sharedAds() {
        return SHARED;
    }

    public void setDebugEnable(boolean debug) {
        this.debug = debug;
    }

    /** The real SDK asks the user for its permissions here; the stand-in needs none. */
    public static void requestPermission(Activity activity) {
    }

    public void startWithOptions(Context context, WindAdOptions options) {
        this.options = options;
    }

    /** The error for a request that can't be served (not started with an app id, or no placement), or null. */
    public static WindAdError checkRequest(WindAdRequest request) {
        String missing = AdPlaceholder.missing(SHARED.options == null ? null : SHARED.options.appId, request.placementId);
        return missing == null ? null : new WindAdError(600100, missing);
    }
}
