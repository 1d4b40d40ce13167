package com.welnonia.ads;

/**
 * The SDK's settings: the app's credentials from SdkAgent.init, the ad server's address and the
 * debug log switch.
 */
public class SdkConfig2 {
    public static boolean debug = false;
    public static String appId;
    public static String appKey;
    /** The ad server's base address (ads, settings, trackers, events); the example points it at the stand-in server. */
    public static String server = "https://ad.sdk.example/welnonia";
}
