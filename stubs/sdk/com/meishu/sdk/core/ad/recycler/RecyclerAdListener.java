/* Stand-in for the Meishu ad SDK (com.meishu.sdk.core): what a native (feed) load reports; onAdLoaded gets a List of RecyclerAdData. */
package com.meishu.sdk.core.ad.recycler;

public interface RecyclerAdListener {
    void onAdLoaded(Object ads);

    void onAdClosed();

    void onAdExposure();

    void onAdError();
}
