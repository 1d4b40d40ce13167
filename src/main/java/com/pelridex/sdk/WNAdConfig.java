package com.pelridex.sdk;

/**
 * The settings WNAdSdk.init takes: the app id the ad server knows the host by, and debug mode,
 * which also shows each ad's source in the reward video's description line.
 */
public class WNAdConfig {
    String appId;
    boolean debug;

    public WNAdConfig setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public WNAdConfig setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }
}
