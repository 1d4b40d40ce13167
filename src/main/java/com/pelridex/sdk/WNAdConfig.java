package com.pelridex.sdk;

/** The settings WNAdSdk.init takes: the app id the ad server knows the host by. */
public class WNAdConfig {
    String appId;

    public WNAdConfig setAppId(String appId) {
        this.appId = appId;
        return this;
    }
}
