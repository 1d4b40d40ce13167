package app.feed.ad;

import app.ads.sdk.core.render.NativeAd;

/**
 * Marker type for feed ads. It adds nothing to NativeAd.
 */
public interface FeedAdHost extends NativeAd {

}
