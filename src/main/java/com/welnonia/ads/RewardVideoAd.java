package com.welnonia.ads;

import android.app.Activity;

/**
 * A loaded reward video: shown on an activity, reporting to its interaction listener.
 */
public interface RewardVideoAd {
    void show(Activity activity);

    void setInteractionListener(RewardInteractionListener listener);

    interface RewardInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onReward(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }
}
