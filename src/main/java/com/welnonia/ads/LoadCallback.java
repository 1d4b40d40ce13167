/*
 * Receives the reward-video load result. Errors are forwarded to the SdkAdListener when one is
 * set. A loaded ad is tracked as fetched, given a RewardCallback that wraps this object, and shown
 * at once on the stored activity.
 */
package com.welnonia.ads;

import android.app.Activity;

import com.welnonia.angel.AdConfig;
import com.welnonia.angel.SdkAdListener;

public final class LoadCallback implements RewardAdLoader.RewardLoadListener {

	public final SdkAdListener listener;
	public final String posId;
	public final AdConfig config;
	public final Activity activity;

	public LoadCallback(SdkAdListener sdkAdListener, String posId, AdConfig config, Activity activity) {
		this.listener = sdkAdListener;
		this.posId = posId;
		this.config = config;
		this.activity = activity;
	}

	@Override
	public void onError(int code, String message) {
		if (this.listener != null) {
			this.listener.onError(code, message);
		}
	}

	@Override
	public void onRewardVideoAdLoad(RewardVideoAd rewardVideoAd) {
		EventTracker.track(
				"video", "fetched", this.posId, config.getmPosId(), "", "main", "tt", "");

		// RewardCallback reads listener, posId and config from this object, so they are shared
		// with it.
		rewardVideoAd.setInteractionListener(new RewardCallback(this));
		rewardVideoAd.show(this.activity);
	}

	@Override
	public void onVideoCached() {
	}

}
