package com.pelridex.sdk;

import android.app.Activity;
import android.content.Intent;

import com.pelridex.sdk.ad.AdHelper;
import com.pelridex.sdk.ad.model.AdCacheEntry;
import com.pelridex.sdk.ad.model.AdInfo;
import com.pelridex.sdk.ad.video.RewardVideoLandscapeActivity;

/**
 * A loaded reward video ad. Showing it puts the ad and its listeners in AdHelper's cache and starts
 * RewardVideoLandscapeActivity with the cache key.
 */
public class WNRewardVideoAd {

    /** What the host hears while the ad is on screen. */
    public interface InteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdClose();

        void onVideoComplete();

        void onRewardVerify(boolean verify, int amount, String name);
    }

    /** The answer to WNAdSdk.loadRewardVideoAd: the ad, then its video in the cache, or an error. */
    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(WNRewardVideoAd ad);

        void onRewardVideoCached();
    }

    final AdInfo adInfo;
    private InteractionListener interactionListener;
    private WNAdDownloadListener downloadListener;

    WNRewardVideoAd(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public void setRewardAdInteractionListener(InteractionListener listener) {
        this.interactionListener = listener;
    }

    public void setDownloadListener(WNAdDownloadListener listener) {
        this.downloadListener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        String key = AdHelper.cacheAd(new AdCacheEntry(adInfo, interactionListener, downloadListener));
        activity.startActivity(new Intent(activity, RewardVideoLandscapeActivity.class).putExtra("ad_cache_index", key));
    }
}
