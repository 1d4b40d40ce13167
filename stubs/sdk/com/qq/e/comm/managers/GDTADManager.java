/* Stand-in for the gd (com.qq.e) ad SDK's manager: keeps the app id that its loads need. */
package com.qq.e.comm.managers;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import standin.ads.AdPlaceholder;

public class GDTADManager {

    private static final GDTADManager INSTANCE = new GDTADManager();
    private String appId;

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    public boolean initWith(Context context, String appId) {
        this.appId = appId;
        return appId != null && !appId.isEmpty();
    }

    /** The stand-in's loads fail with this error while the app id or the slot id is empty, else return null. */
    public AdError check(String posId) {
        String why = AdPlaceholder.missing(appId, posId);
        return why == null ? null : new AdError(4001, why);
    }
}
