/*
 * Starts a reward-video load. It rejects an empty position id, builds an AdSlot from the AdConfig,
 * and records the requested image size in SdkAgent.spMagr. It then tracks a load event and hands
 * the slot to the SdkAgent ad loader, with a LoadCallback that shows the ad once it is loaded.
 */
package com.welnonia.ads;

import android.app.Activity;

import com.welnonia.angel.AdConfig;
import com.welnonia.angel.SdkAdListener;
import com.welnonia.angel.SdkAgent;

public class RewardVideoLoader {
	/**
	 * Error code reported when posId is null or empty.
	 */
	public static final int ERROR_NOT_READY = 1025;

	public static void loadRewardVideo(Activity activity, String posId,
			final AdConfig config, final SdkAdListener sdkAdListener) {
		if ((posId == null) || (posId.equals(""))) {
			if (sdkAdListener != null) {
				sdkAdListener.onError(ERROR_NOT_READY, "not ready");
			}
			return;
		}
		// config must be non-null, since its getters are called unconditionally.
		AdSlot mAdSlot = new AdSlot.Builder()
				.setCodeId(posId).setSupportDeepLink(true)
				.setImageSize(config.getImgAcceptedWidth(), config.getImgAcceptedHeight())
				.setRewardName(config.getRewardName()).setRewardAmount(config.getRewardAmount())
				.setUserId(config.getUserID()).setMediaExtra(config.getMediaExtra())
				.setOrientation(config.getOrientation()).build();

		// Sizes are stored as decimal strings, e.g. a width of 1080 becomes "1080".
		SdkAgent.spMagr.put("_REQ_WIDTH_", ""+config.getImgAcceptedWidth());
		SdkAgent.spMagr.put("_REQ_HEIGHT_", ""+config.getImgAcceptedHeight());

		RewardAdLoader adLoader = SdkAgent.getInstance(activity).getAdManager().createAdLoader(activity);

		EventTracker.track(
				"video", "load", posId, config.getmPosId(), "", "main", "tt", "");

		adLoader.loadRewardVideo(mAdSlot, new LoadCallback(sdkAdListener, posId, config, activity));
	}

}
