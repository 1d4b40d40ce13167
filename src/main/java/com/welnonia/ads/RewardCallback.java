/*
 * Forwards reward-video interaction events to the SdkAdListener held by the LoadCallback that
 * created it. Show and click are first recorded with EventTracker under that callback's posId and
 * config. Close and reward are only forwarded, and video completion and skip are ignored. A
 * forward is skipped when the listener is null.
 */
package com.welnonia.ads;

import com.welnonia.angel.SdkAdListener;

public class RewardCallback implements RewardVideoAd.RewardInteractionListener {

	public final LoadCallback loadCallback;

	public RewardCallback(LoadCallback loadCallback) {
		this.loadCallback = loadCallback;
	}

	@Override
	public void onAdShow() {
		// Recorded even when no listener is set.
		EventTracker.track(
				"video",
				"show",
				this.loadCallback.posId, this.loadCallback.config.getmPosId(), "", "main", "tt", "");

		SdkAdListener listener = this.loadCallback.listener;
		if (listener != null) {
			listener.onAdShow();
		}
	}

	@Override
	public void onAdVideoBarClick() {
		EventTracker.track(
				"video",
				"click",
				this.loadCallback.posId, this.loadCallback.config.getmPosId(), "", "main", "tt", "");

		SdkAdListener listener = this.loadCallback.listener;
		if (listener != null) {
			listener.onAdClicked();
		}
	}

	@Override
	public void onAdClose() {
		SdkAdListener listener = this.loadCallback.listener;
		if (listener != null) {
			listener.onAdClose();
		}
	}

	@Override
	public void onVideoComplete() {
	}

	@Override
	public void onReward(boolean rewardVerify, int rewardAmount, String rewardName) {
		SdkAdListener listener = this.loadCallback.listener;
		if (listener != null) {
			listener.onReward(rewardVerify, rewardAmount, rewardName);
		}
	}

	@Override
	public void onSkippedVideo() {
	}
}
