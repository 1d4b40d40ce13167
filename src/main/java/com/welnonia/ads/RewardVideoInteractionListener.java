/*
 * Bridges playback events of a loaded reward video to the caller's SdkAdListener, reading the
 * listener, category, code id and config from the RewardVideoLoadListener that attached it. Show
 * and video-bar click are tracked under the request's category before forwarding, and a click
 * arrives at the caller as onAdClicked.
 */
package com.welnonia.ads;

public class RewardVideoInteractionListener implements RewardVideoAdImpl.RewardVideoAdInteractionRegistrar {
    public final RewardVideoLoadListener loadListener;


    public RewardVideoInteractionListener(RewardVideoLoadListener rewardVideoLoadListener) {
        this.loadListener = rewardVideoLoadListener;
    }

    @Override
    public void onAdClose() {
        if (this.loadListener.listener != null) {
            this.loadListener.listener.onAdClose();
        }
    }

    @Override
    public void onAdShow() {
        EventTracker.track(this.loadListener.category, "show", this.loadListener.adId, this.loadListener.config.getmPosId(), "", "main", "ttbird", "");
        if (this.loadListener.listener != null) {
            this.loadListener.listener.onAdShow();
        }
    }

    @Override
    public void onAdVideoBarClick() {
        EventTracker.track(this.loadListener.category, "click", this.loadListener.adId, this.loadListener.config.getmPosId(), "", "main", "ttbird", "");
        if (this.loadListener.listener != null) {
            this.loadListener.listener.onAdClicked();
        }
    }

    @Override
    public void onReward(boolean rewardVerify, int rewardAmount, String rewardName) {
        if (this.loadListener.listener != null) {
            // Reward verification, amount and name are passed through unchanged.
            this.loadListener.listener.onReward(rewardVerify, rewardAmount, rewardName);
        }
    }

    @Override
    public void onVideoComplete() {
        // Video completion reaches the caller as onAdTimeOver.
        Logger.info("onVideoComplete");
        if (this.loadListener.listener != null) {
            this.loadListener.listener.onAdTimeOver();
        }
    }

    @Override
    public void onVideoError() {
        // Video errors and skips are only logged; the caller gets no callback for them.
        Logger.info("onVideoError");
    }

    @Override
    public void onSkippedVideo() {
        Logger.info("onSkippedVideo");
    }
}
