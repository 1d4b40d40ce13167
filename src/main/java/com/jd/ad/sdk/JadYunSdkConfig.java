package com.jd.ad.sdk;

/**
 * The SDK's start settings: the app id the ad placements belong to, and whether the SDK logs.
 */
public class JadYunSdkConfig {
    private String appId;
    private boolean enableLog;

    public String getAppId() {
        return appId;
    }

    public boolean isEnableLog() {
        return enableLog;
    }

    public static class Builder {
        private final JadYunSdkConfig config = new JadYunSdkConfig();

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setEnableLog(boolean enableLog) {
            config.enableLog = enableLog;
            return this;
        }

        public JadYunSdkConfig build() {
            return config;
        }
    }
}
