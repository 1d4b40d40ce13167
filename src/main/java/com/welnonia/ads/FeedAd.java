package com.welnonia.ads;

/**
 * A native ad loaded for a feed (request type 5).
 */
public interface FeedAd extends NativeAdData {
}
