package com.welnonia.angel;

/**
 * A feed ad: a native ad that the host lays out in its own list item.
 */
public interface SdkFeedAd extends NativeAd {
}
