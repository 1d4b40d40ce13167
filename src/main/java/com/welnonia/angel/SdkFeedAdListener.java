package com.welnonia.angel;

import java.util.List;

/**
 * Result of SdkAgent.loadFeedAd: the feed ads, or the error that ended the load.
 */
public interface SdkFeedAdListener {
    void onFeedAdLoad(List<SdkFeedAd> ads);

    void onError(int code, String message);
}
