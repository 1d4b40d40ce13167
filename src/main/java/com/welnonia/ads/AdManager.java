package com.welnonia.ads;

import android.app.Activity;
import android.content.Context;

/**
 * Hands out the loaders: the BannerLoader of every format, and the RewardAdLoader of
 * RewardVideoLoader's reward videos over it.
 */
public class AdManager {
    public final Context context;

    public AdManager(Context context) {
        this.context = context;
    }

    public BannerLoader getBannerLoader(Activity activity) {
        return new AdLoader(activity);
    }

    public RewardAdLoader createAdLoader(Activity activity) {
        final BannerLoader loader = getBannerLoader(activity);
        return new RewardAdLoader() {
            @Override
            public void loadRewardVideo(AdSlot slot, final RewardLoadListener listener) {
                loader.loadRewardVideoAd(slot, new BannerLoader.RewardVideoLoadCallback() {
                    @Override
                    public void onError(int code, String message) {
                        listener.onError(code, message);
                    }

                    @Override
                    public void onRewardVideoAdLoad(RewardVideoAdImpl ad) {
                        listener.onRewardVideoAdLoad(ad);
                    }

                    @Override
                    public void onRewardVideoCached() {
                        listener.onVideoCached();
                    }
                });
            }
        };
    }
}
