package com.welnonia.ads;

/**
 * A native ad loaded for a full-screen video feed (request type 9).
 */
public interface DrawFeedAd extends NativeAdData {
}
