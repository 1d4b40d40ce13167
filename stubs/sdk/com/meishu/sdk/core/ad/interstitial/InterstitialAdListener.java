/* Stand-in for the Meishu ad SDK (com.meishu.sdk.core): what an interstitial load reports; onAdLoaded gets an InterstitialAd. */
package com.meishu.sdk.core.ad.interstitial;

public interface InterstitialAdListener {
    void onAdLoaded(Object ad);

    void onAdError();

    void onAdExposure();

    void onAdClosed();
}
