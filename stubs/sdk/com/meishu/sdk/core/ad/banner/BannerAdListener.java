/* Stand-in for the Meishu ad SDK (com.meishu.sdk.core): what a banner load reports; onAdLoaded gets an IBannerAd. */
package com.meishu.sdk.core.ad.banner;

public interface BannerAdListener {
    void onAdLoaded(Object ad);

    void onAdError();

    void onAdExposure();

    void onAdClosed();
}
