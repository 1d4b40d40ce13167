/*
 * Handles the result of a reward video request from AdLoaderProvider.loadRewardVideoAd: it stores
 * the loaded ad on the provider, tracks a fetched event under the request's category, attaches a
 * RewardVideoInteractionListener, tells the caller, and plays the ad at once when showOnLoad is
 * set. Load errors pass to the caller unchanged.
 */
package com.welnonia.ads;

import android.app.Activity;

import com.welnonia.angel.AdConfig;
import com.welnonia.angel.SdkAdListener;

public class RewardVideoLoadListener implements BannerLoader.RewardVideoLoadCallback {
    public final Activity activity;

    public final String adId;
    public final String category;
    public final AdConfig config;

    public final SdkAdListener listener;

    public final boolean showOnLoad;
    public final AdLoaderProvider provider;

    public RewardVideoLoadListener(AdLoaderProvider adLoaderProvider, SdkAdListener sdkAdListener, String category, String codeId, AdConfig adConfig, boolean showOnLoad, Activity activity) {
        this.listener = sdkAdListener;
        this.category = category;
        this.adId = codeId;
        this.config = adConfig;
        this.showOnLoad = showOnLoad;
        this.activity = activity;
        this.provider = adLoaderProvider;
    }

    @Override
    public void onRewardVideoCached() {
    }

    @Override
    public void onError(int code, String message) {
        if (this.listener != null) {
            this.listener.onError(code, message);
        }
    }

    @Override
    public void onRewardVideoAdLoad(RewardVideoAdImpl rewardVideoAd) {
        // Storing first replaces any earlier ad on the provider, and the later steps read the ad
        // back from there.
        AdLoaderProvider.setRewardVideoAd(this.provider, rewardVideoAd);
        EventTracker.track(this.category, "fetched", this.adId, this.config.getmPosId(), "", "main", "ttbird", "");
        // The interaction listener is attached before the caller is told and before any show, so
        // show and click events of this ad are tracked.
        AdLoaderProvider.getRewardVideoAd(this.provider).setInteractionListener(new RewardVideoInteractionListener(this));
        // The caller receives onAdLoad(null) because a reward video has no view to embed. The ad is
        // stored by now, so showRewardVideo called from inside onAdLoad plays this one.
        if (this.listener != null) {
            this.listener.onAdLoad(null);
        }
        if (this.showOnLoad) {
            AdLoaderProvider.getRewardVideoAd(this.provider).show(this.activity);
        }
    }

}
