/* Stand-in for the Meishu ad SDK (com.meishu.sdk.core): what a rewarded video reports; onAdLoaded gets a RewardVideoAd. */
package com.meishu.sdk.core.ad.reward;

public interface RewardVideoAdListener {
    void onAdLoaded(Object ad);

    void onVideoCached();

    void onReward();

    void onAdExposure();

    void onAdError();

    void onAdClosed();
}
