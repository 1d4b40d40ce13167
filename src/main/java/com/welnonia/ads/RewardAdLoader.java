package com.welnonia.ads;

/**
 * Loads a reward video (RewardVideoLoader's path).
 */
public interface RewardAdLoader {
    void loadRewardVideo(AdSlot slot, RewardLoadListener listener);

    interface RewardLoadListener extends ErrorCallback {
        void onRewardVideoAdLoad(RewardVideoAd ad);

        void onVideoCached();
    }
}
