package com.welnonia.ads;

import java.util.Locale;

/**
 * The SDK's settings: the app's credentials from SdkAgent.init, the servers' addresses, what the
 * requests say of the SDK and the device, and the debug log switch.
 */
public class SdkConfig {
    public static boolean debug = false;
    public static String appId;
    public static String appKey;
    public static final int sdkVersion = 158;
    /** The country of the requests; empty for the device's. */
    public static String region;
    public static String language = Locale.getDefault().getLanguage();
    /** The ad server's base address (ads, trackers, events). */
    public static String server = "https://ad.sdk.example/welnonia";
    /** The config server (the app's settings) and the business log server. */
    public static String configServer = "http://config.sdk.example:9088";
    public static String logServer = "https://log.sdk.example:9190";

    /** Points the SDK at one server that answers all three (the example's stand-in server). */
    public static void setServer(String url) {
        server = url + "/welnonia";
        configServer = url;
        logServer = url;
    }
}
