/* Stand-in for the HyAdX open ad SDK (com.hytt.hyadxopensdk): the SDK's entry, which keeps the app id. */
package com.hytt.hyadxopensdk;

import android.content.Context;

import standin.ads.AdPlaceholder;

public class HyAdXOpenSdk {
    private static final HyAdXOpenSdk INSTANCE = new HyAdXOpenSdk();
    private String appId;

    public static HyAdXOpenSdk getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId) {
        this.appId = appId;
    }

    /** Why a slot can't be served (no app id or no slot), or null. */
    public String check(String slotId) {
        return AdPlaceholder.missing(appId, slotId);
    }
}
